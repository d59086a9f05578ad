/*
 * Turns already-loaded data into the values that three screens display, each exposed as a suspend
 * function value with five inputs. The report function keeps messages and blocked log entries
 * inside a day window, merges them newest first and derives a per-day histogram. The drawer
 * function only counts conversations and list sizes. The conversation-list builder, an extension
 * on SmsSyncManager, groups messages by thread and prunes the manager's row cache to the threads
 * still present. It then builds rows in parallel through one shared ConversationRowBuilder and
 * orders them pinned first, then newest.
 */
package app.ui

import android.os.SystemClock
import app.filter.ChatSettings
import app.filter.Conversation
import app.filter.Direction
import app.filter.FilterAction
import app.filter.FilterLogEntry
import app.filter.FilterReport
import app.filter.FilterRule
import app.filter.HistoryRange
import app.filter.Message
import app.filter.MessageClassifier
import app.filter.PhoneNumbers2 as PhoneNumbers
import app.filter.ReportItem
import app.filter.RiskLevel
import app.filter.Message as SmsMessage
import app.sms.ConversationList
import app.filter.Conversation as ConversationRow
import app.sms.ChatListBuilder as ConversationRowBuilder
import app.sms.FieldComparator
import app.sms.ListOptions
import app.sms.SmsSyncManager
import app.sms.TimingLog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.stream.Collectors

/** Builds the report entries and the daily blocked-count histogram for the stats screen. */
internal val buildFilterReport: suspend (
    List<Message>,
    List<Conversation>,
    List<FilterRule>,
    List<FilterLogEntry>,
    HistoryRange,
) -> FilterReport = { messages, conversations, rules, log, range ->
    val today = LocalDate.now()
    val zone = ZoneId.systemDefault()
    var days = range.days
    // A negative day count means no lower bound.
    val cutoff = if (days < 0) {
        // A cutoff of 0 keeps every entry with a non-negative timestamp.
        0L
    } else {
        // The window includes today, so seven days reach back six days to midnight in the system
        // zone; on a Wednesday the cutoff is the previous Thursday at 00:00.
        today.minusDays(days - 1L).atStartOfDay(zone).toInstant().toEpochMilli()
    }
    val conversationsById = conversations.associateBy { it.threadId }
    val messageItems = messages.asSequence()
        .filter { it.timestamp >= cutoff }
        .mapNotNull { it.toReportItem(conversationsById, rules) }
        .toList()
    val blockedItems = log
        .filter { it.action == FilterAction.BLOCK && it.timestamp >= cutoff }
        .map { entry ->
            val address = entry.address
            // Each blocked log entry becomes a report item directly. The address is kept as logged
            // and also in normalized form, and the entry's rule id, built-in kind, rule name, action
            // and category carry over.
            ReportItem(
                address,
                PhoneNumbers.normalize(address),
                entry.body,
                entry.timestamp,
                entry.ruleId,
                entry.builtIn,
                entry.ruleName,
                entry.action,
                entry.category,
            )
        }
    val items = (messageItems + blockedItems).sortedWith(FieldComparator(8) as Comparator<ReportItem>)
    if (days < 0) {
        // An unbounded range still draws a 30-day histogram, while the items list keeps every
        // entry.
        days = 30
    }
    val countsByDay = items.groupingBy { Instant.ofEpochMilli(it.timestamp).atZone(zone).toLocalDate() }.eachCount()
    // Oldest day first, days without entries count as zero.
    val daily = (days - 1 downTo 0).map { offset ->
        val date = today.minusDays(offset.toLong())
        // With days = 7 the offsets run from 6 down to 0, giving seven dates that end today, and a
        // date with no items gets 0. Items dated before the window still appear in countsByDay but
        // are never looked up.
        date to (countsByDay[date] ?: 0)
    }
    FilterReport(items, daily)
}

/** Collects the counters shown in the navigation drawer. */
internal val buildDrawerCounts: suspend (
    Pair<List<Conversation>, Map<Long, *>>,
    List<*>,
    List<*>,
    List<*>,
    Pair<Int, Int>,
) -> DrawerCounts = { conversationsAndDrafts, messages, rules, keywords, pending ->
    val conversations = conversationsAndDrafts.first
    val drafts = conversationsAndDrafts.second
    val pendingFirst = pending.first
    val pendingSecond = pending.second
    val unread = conversations.filter { !it.archived }.sumOf { it.unreadCount }
    val blocked = conversations.count { it.archived }
    val withDrafts = conversations.count { drafts.containsKey(it.threadId) }
    val notBlocked = conversations.count { !it.archived }
    val dangerous = conversations.count { it.phishing == RiskLevel.DANGEROUS }
    DrawerCounts(
        unread,
        messages.size,
        blocked,
        rules.size,
        withDrafts,
        keywords.size,
        pendingFirst,
        pendingSecond,
        notBlocked,
        dangerous,
    )
}

/** Groups the messages by thread and builds the sorted conversation rows in parallel. */
internal fun SmsSyncManager.conversationListBuilder(): suspend (
    Pair<List<SmsMessage>, Boolean>,
    Map<*, *>,
    List<*>,
    Map<*, *>,
    ListOptions,
) -> ConversationList = { messagesAndNotify, contacts, _, drafts, options ->
    val messages = messagesAndNotify.first
    val notify = messagesAndNotify.second
    val startedAt = SystemClock.uptimeMillis()
    val labels = options.labels.first
    val labelsReady = options.labels.second
    val blockedNumbers = options.blockedNumbers
    val settings = options.settings
    val selectedIds = options.selectedIds
    val freshLabels = labels.mapTo(ArrayList()) { it.copy() }
    val byThread = messages.groupBy { it.threadId }
    // Drop cached rows of threads that no longer exist.
    cachedThreads.keys.retainAll(byThread.keys)
    val rowBuilder = ConversationRowBuilder(
        this,
        drafts as Map<Long, String>,
        contacts as Map<Long, ChatSettings>,
        freshLabels,
        labelsReady,
        blockedNumbers,
        settings,
        selectedIds,
    )
    val rows = byThread.entries.parallelStream()
        .map { rowBuilder(it.key, it.value) }
        .collect(Collectors.toList())
    val ordered = rows.sortedWith(
        compareByDescending<ConversationRow> { it.pinned }.thenByDescending { it.timestamp }
    )
    if (notify && !loggingMuted.value) {
        // Elapsed time is measured from startedAt on the uptime clock, so it covers grouping,
        // cache pruning, parallel building and sorting. The message text is built lazily, and it
        // is logged only when notify is set and logging is not muted.
        TimingLog.log("built") { "${ordered.size} rows in ${SystemClock.uptimeMillis() - startedAt} ms" }
    }
    ConversationList(ordered, notify)
}

/** The filter rule that acts on this incoming message, as a report item; null when none does. */
private fun Message.toReportItem(conversations: Map<Long, Conversation>, rules: List<FilterRule>): ReportItem? {
    if (direction != Direction.IN) return null
    val conversation = conversations[threadId]
    val rule = MessageClassifier.findMatchingRule(address, body, rules, conversation?.isContact == true) ?: return null
    return ReportItem(address, conversation?.displayName ?: address, body, timestamp, rule.id, rule.builtIn, rule.name, rule.action, rule.category)
}
