/*
 * Exposes the detail screen's inputs and derives uiState from five sources: messages,
 * conversations, filter rules, the filter log and the chosen period, merged by buildFilterReport.
 */
package app.ui

import app.filter.FilterReport
import app.filter.HistoryRange
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

/**
 * State for the message detail screen: settings, user data, the message id
 * and sender from the navigation arguments, and the combined message view
 * for the selected period.
 */
class MessageDetailViewModel(
    val settingsRepo: SettingsRepository,
    val userData: AppDataRepository,
    messages: SmsSyncManager,
    savedState: SavedStateHandle,
) : ViewModel() {
    val settings = settingsRepo.settings

    val userFlow = userData.filterRules

    /**
     * A missing "id" argument gives 0L instead of failing; a missing "sender" below gives null.
     */
    val messageId: Long = (savedState.get<Any?>("id") as Long?) ?: 0L

    /** Sender passed in the navigation arguments. */
    val sender: String? = savedState.get<Any?>("sender") as String?

    val selectedPeriod = MutableStateFlow(HistoryRange.WEEK)

    /**
     * The merge runs in viewModelScope, with WhileSubscribed(5_000) as its start setting, and
     * FilterReport built from two empty lists passed as the starting value; a new value in
     * selectedPeriod feeds a new period into the merge.
     */
    val uiState = combine(
                messages.messages,
                messages.conversations,
                userFlow,
                userData.filterLog,
                selectedPeriod,
                buildFilterReport
            ).flowOn(
            Dispatchers.Default
        ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        FilterReport(emptyList(), emptyList())
    )
}
