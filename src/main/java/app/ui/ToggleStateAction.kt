/*
 * The web panel start's outcome (WebPanelToggle, code 4): without a password the password dialog
 * opens (second); after the free start the Premium notice does (first).
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.core.PersonalEmailCheck

class ToggleStateAction(val first: MutableState<Any?>, val second: MutableState<Any?>, val code: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            PersonalEmailCheck.NO_PASSWORD -> second.value = true
            PersonalEmailCheck.NEEDS_PRO -> first.value = true
            else -> {}
        }
    }
}
