package app.ui.lazy

import androidx.compose.runtime.MutableState

/** A dialog button's click (ComposableBlock: kind 27 Continue, kind 6 Later): either closes the dialog its state shows. */
class StateClickHandler(val state: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
