/*
 * Turns the conversation list and settings into the home screen state by filtering threads by tab
 * and category, counting unread threads, and splitting out pinned threads for the plain inbox.
 */
package app.ui

import app.filter.Conversation
import app.filter.Draft
import app.filter.RiskLevel
import app.filter.SettingsState
import app.filter.SmsCategories
import app.filter.ThreadCategory
import app.sms.ConversationList

fun home(
    activeChatsFilter: String?,
    acState: ConversationList,
    drafts: Map<Long, Draft>,
    focusedCategory: ThreadCategory?,
    selectedCategoryId: Long?,
    settings: SettingsState,
    showShareHint: Boolean,
    pinnedFocused: Set<Long>,
): HomeState {
    val threads = acState.items
    val readyAt = acState.loaded
    // Dangerous threads are hidden from the inbox only when all three settings are on.
    val risk = settings.securityEnabled && settings.hideDangerousInInbox && settings.riskDetectionEnabled
    val base = threads.filter {
        val dangerous = it.phishing == RiskLevel.DANGEROUS
        // Any value not listed here, including null, gets the inbox rule; "suspicious" keeps
        // archived dangerous threads too.
        when (activeChatsFilter) {
            "unread" -> it.unreadCount > 0 && !it.archived
            "drafts" -> drafts.containsKey(it.threadId)
            "archive" -> it.archived
            "suspicious" -> dangerous
            // Inbox: hide archived threads and, when protection is on, dangerous ones
            else -> !it.archived && !(risk && dangerous)
        }
    }.filter { (focusedCategory == null || SmsCategories.matchesConversation(focusedCategory, it)) &&
            (selectedCategoryId == null || it.customCategoryId == selectedCategoryId) }
    // Drafts are newest first by draft updatedAt, and a missing entry counts as 0L.
    val list = if (activeChatsFilter == "drafts") base.sortedWith(ChainedComparator(0, drafts) as Comparator<Conversation>) else base
    // This total ignores the filters and sums unreadCount over all non-archived threads.
    val unreadCount = threads.filter { !it.archived }.sumOf { it.unreadCount }
    // This counts threads per category, not messages, and includes archived threads.
    val unreadByCategory = threads
        .filter { it.unreadCount > 0 }
        .groupBy { it.category }
        .mapValues { (_, value) -> value.size }
    // Pinned threads are split out only for the unfiltered inbox; for example, with "unread"
    // selected, pinned is empty and every match stays in rest.
    val pinned = if (activeChatsFilter == null && focusedCategory == null && selectedCategoryId ==
        null) list.filter { it.pinned } else emptyList()
    val rest = if (activeChatsFilter == null && focusedCategory == null && selectedCategoryId ==
        null) list.filter { !it.pinned } else list
    return HomeState(pinned, rest, unreadCount, unreadByCategory, drafts, readyAt, showShareHint,
        pinnedFocused)
}
