/*
 * Exposes the detail screen's inputs and derives uiState from five sources: messages,
 * conversations, filter rules, the filter log and the chosen period, merged by buildFilterReport.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import app.filter.Direction
import app.filter.FilterReport
import app.filter.RiskLevel
import app.filter.analyzeBody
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

    /**
     * The shield's month (ContactsState): incoming messages since the first of this month that
     * analyzeBody rates above NORMAL, newest first (ComparatorByKind's FlaggedMessage order); none
     * while the shield is off.
     */
    val flagged = combine(messages.messages, settings) { list, s ->
        if (!s.securityEnabled) return@combine emptyList<FlaggedMessage>()
        val month = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        val trusted = s.excludedDomains.map { it.domain }
        val reported = s.markedDomains.map { it.domain }
        list.filter { it.direction == Direction.IN && it.timestamp >= month }
            .map { FlaggedMessage(it, analyzeBody(it.address, it.body, false, trusted, reported, true)) }
            .filter { it.result.risk != RiskLevel.NORMAL }
            .sortedWith(ComparatorByKind(14) as Comparator<FlaggedMessage>)
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The shield's master switch (securityEnabled). */
    fun setShield(on: Boolean) = settingsRepo.update { copy(securityEnabled = on) }

    /** A settings change behind the shield's Pro check (StateUpdater kind 6). */
    fun update(change: StateUpdate) = settingsRepo.update { change(this) }
}
