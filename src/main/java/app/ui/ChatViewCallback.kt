/*
 * Single-argument callback that routes a payload to MessageDetailViewModel by kind. Kinds 0, 2 and
 * 3 cast the payload to Boolean, FilterRule or Long, then pass the view model and that value into
 * a task launched in viewModelScope. Kind 1 sets a HistoryRange as selectedPeriod's value.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.filter.FilterRule
import app.filter.HistoryRange
import kotlinx.coroutines.launch

class ChatViewCallback(val viewModel: MessageDetailViewModel, val kind: Int) : (Any?) -> Any {
    override fun invoke(payload: Any?): Any {
        when (kind) {
            0 -> {
                val extras0 = payload as Boolean
                val favStr: MessageDetailViewModel = viewModel
                favStr.viewModelScope.launch(block = SetFlagTask(favStr, extras0, null, 2))
            }
            1 -> {
                val extras0 = payload as HistoryRange
                val toggleSelection = this.viewModel.selectedPeriod
                toggleSelection.value = extras0
            }
            2 -> {
                val extras0 = payload as FilterRule
                val favStr: MessageDetailViewModel = viewModel
                favStr.viewModelScope.launch(block = androidx.lifecycle.l0_2(favStr, extras0, null, 18))
            }
            else -> {
                // Every kind above 2 lands here, so its payload must be a Long or the cast throws.
                val extras0 = (payload as Long).toLong()
                val favStr: MessageDetailViewModel = viewModel
                favStr.viewModelScope.launch(block = f2.e0_2(favStr, extras0, null, 2))
            }
        }
        return Unit
    }
}
