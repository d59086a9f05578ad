/*
 * Runs one of three no-argument actions chosen by lambdaId, each using capturedVal1 as its target
 * and capturedVal2 as a flag.
 */
package app.common

import app.ui.SettingsViewModel
import app.ui.StateUpdateAction

import androidx.activity.OnBackPressedCallback

import o7.m0_2

class ActionLambda(val lambdaId: Int, val capturedVal1: Any?, val capturedVal2: Boolean) : () -> Any? {

    /**
     * Always builds branch 1, taking the flag first.
     */
    constructor(capturedVal2: Boolean, capturedVal1: t0.b_2) : this(1, capturedVal1, capturedVal2)

    override fun invoke(): Any? {
        return when (lambdaId) {
            0 -> {
                val callback: OnBackPressedCallback = capturedVal1 as BackHandlerCallback
                // setEnabled stores the flag before the enabled-changed callback runs, so that
                // callback sees the new value; a null callback is skipped.
                callback.isEnabled = capturedVal2
                Unit
            }
            1 -> {
                val focusState = capturedVal1 as t0.b_2
                // A false flag does nothing, and a null from focusState.i() is skipped.
                if (capturedVal2) {
                    val events = focusState.i()
                    if (events != null) {
                        (events as m0_2).q(Unit)
                    }
                }
                Unit
            }
            else -> {
                (capturedVal1 as SettingsViewModel).runAction(StateUpdateAction(capturedVal2, 0))
                Unit
            }
        }
    }
}
