/*
 * Runs one of four message list actions chosen by mode, reading or writing the shared state:
 * clearing everything, selecting all listed items, applying a selection set, or deleting a set of
 * ids.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ClickActionHandler(
    private val viewModel: MessagesViewModel2,
    private val state: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // clearAll runs in viewModelScope, so state is set to false without waiting for it
                // to finish.
                viewModel.viewModelScope.launch { viewModel.clearAll() }
                state.value = false
            }

            1 -> {
                val selection = viewModel.selection
                val home = state.value as HomeState
                // The ids of all items in pinned followed by others
                // become the selection.
                selection.value = (home.pinned + home.others).map {
                    (it as app.filter.Conversation).threadId
                }.toSet()
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                viewModel.applySelection(state.value as Set<Long>)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val ids = state.value as Set<Long>
                viewModel.viewModelScope.launch { viewModel.delete(ids) }
            }
        }
    }
}
