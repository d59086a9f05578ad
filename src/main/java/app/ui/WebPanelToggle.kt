/*
 * Switches the web panel from a Boolean. False stops WebPanelService through the view model's
 * context. True writes true into enabledState when enabled is false, and otherwise hands
 * ToggleStateAction to launch.
 */
package app.ui

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.actions.startWebPanel
import ir.rentalix.app.platform.WebPanelService
import kotlinx.coroutines.launch

class WebPanelToggle(
    val viewModel: WebPanelViewModel,
    val enabled: Boolean,
    val enabledState: MutableState<Any?>,
    val pendingState: MutableState<Any?>,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    kotlin.jvm.internal.Intrinsics.Kotlin::class.java,
    "toggle",
    "NavigationScreen\$toggle(Lir/rentalix/app/ui/WebPanelViewModel;ZLandroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Z)V",
    0,
), (Any?) -> Any? {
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
                enabledState.value = java.lang.Boolean.TRUE
            } else {
                // ToggleStateAction gets pendingState and enabledState with code 4 and is handed, with
                // the view model, to SuspendTask kind 18 (startWebPanel), launched in viewModelScope.
                val stateAction = ToggleStateAction(this.pendingState, enabledState, 4)
                viewModel.viewModelScope.launch { startWebPanel(stateAction, viewModel) }
            }
        }
        return Unit
    }
}
