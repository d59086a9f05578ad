/*
 * Switches the web panel from a Boolean. False stops WebPanelService through the view model's
 * context. True writes true into enabledState when enabled is false, and otherwise hands
 * ToggleStateAction to l7.v_2.u.
 */
package app.ui

import android.content.Intent
import ir.rentalix.app.platform.WebPanelService

class WebPanelToggle(
    val viewModel: WebPanelViewModel,
    val enabled: Boolean,
    val enabledState: b1.l1_2,
    val pendingState: b1.l1_2,
) : kotlin.jvm.internal.j_2(
    1,
    kotlin.jvm.internal.k_2::class.java,
    "toggle",
    "WebPanelScreen\$toggle(Lir/rentalix/app/ui/WebPanelViewModel;ZLandroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Z)V",
    0,
), b7.c_2 {
    override fun invoke(o: Any?): Any? {
        val turnOn = o as Boolean
        val viewModel = this.viewModel
        if (!turnOn) {
            val context = viewModel.context
            context.stopService(Intent(context, WebPanelService::class.java))
        } else {
            val enabled = this.enabled
            val enabledState = this.enabledState
            // With enabled false, nothing is launched and pendingState is left untouched.
            if (!enabled) {
                enabledState.setValue(java.lang.Boolean.TRUE)
            } else {
                // ToggleStateAction gets pendingState and enabledState with code 4, is wrapped in
                // l2_2 together with the view model, and is passed to u with v0_2.h(viewModel).
                val stateAction = ToggleStateAction(this.pendingState, enabledState, 4)
                l7.v_2.u(androidx.lifecycle.v0_2.h(viewModel), null, null, b1.l2_2(stateAction, viewModel, null, 18), 3)
            }
        }
        return o6.p_2.a
    }
}
