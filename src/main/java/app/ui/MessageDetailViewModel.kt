/*
 * Exposes the detail screen's inputs and derives uiState from five sources: cached messages,
 * exclusion rules, user state, allowed senders and the chosen period, merged by
 * MessageDetailCombiner.
 */
package app.ui

import app.filter.FilterReport
import app.filter.HistoryRange
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import app.sms.SmsSyncManager

/**
 * State for the message detail screen: settings, user data, the message id
 * and sender from the navigation arguments, and the combined message view
 * for the selected period.
 */
class MessageDetailViewModel(
    val settingsRepo: SettingsRepository,
    val userData: AppDataRepository,
    messages: SmsSyncManager,
    savedState: androidx.lifecycle.s0_2,
) : androidx.lifecycle.c1_2() {
    val settings = settingsRepo.settings

    val userFlow = userData.userState

    /**
     * A missing "id" argument gives 0L instead of failing; a missing "sender" below gives null.
     */
    val messageId: Long = (savedState.a("id") as Long?) ?: 0L

    /** Sender passed in the navigation arguments. */
    val sender: String? = savedState.a("sender") as String?

    val selectedPeriod = o7.n0_2.b(HistoryRange.WEEK)

    /**
     * The merge runs in the scope returned by v0_2.h(this), with o7.q0_2.a(2) as its start
     * setting, and FilterReport built from two p6.u_2.d values passed as the starting value; a new
     * value in selectedPeriod feeds a new period into the merge.
     */
    val uiState = o7.n0_2.o(
        o7.n0_2.n(
            o7.n0_2.h(
                messages.cachedMessages,
                messages.exclusionRules,
                userFlow,
                userData.allowedSenders,
                selectedPeriod,
                MessageDetailCombiner(0, null)
            ),
            l7.e0_2.a
        ),
        androidx.lifecycle.v0_2.h(this),
        o7.q0_2.a(2),
        FilterReport(p6.u_2.d, p6.u_2.d)
    )
}
