/*
 * Single-argument callback that routes a payload to MessageDetailViewModel by kind. Kinds 0, 2 and
 * 3 cast the payload to Boolean, FilterRule or Long and, in viewModelScope, switch the filter, save
 * the rule or delete the rule with that id (a built-in one stays). Kind 1 sets a HistoryRange as
 * selectedPeriod's value.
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
                favStr.viewModelScope.launch { favStr.settingsRepo.update { copy(filterEnabled = extras0) } }
            }
            1 -> {
                val extras0 = payload as HistoryRange
                val toggleSelection = this.viewModel.selectedPeriod
                toggleSelection.value = extras0
            }
            2 -> {
                val extras0 = payload as FilterRule
                val favStr: MessageDetailViewModel = viewModel
                favStr.viewModelScope.launch { favStr.userData.saveFilterRule(extras0) }
            }
            else -> {
                // Every kind above 2 lands here, so its payload must be a Long or the cast throws.
                val extras0 = (payload as Long).toLong()
                val favStr: MessageDetailViewModel = viewModel
                favStr.viewModelScope.launch { favStr.userData.filterRulesStore.update(app.bridge.IdFilterFunction(11, extras0) as (List<FilterRule>) -> List<FilterRule>) }
            }
        }
        return Unit
    }
}
