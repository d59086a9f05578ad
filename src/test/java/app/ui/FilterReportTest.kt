/*
 * Checks that buildFilterReport combines messages matched by filter rules with filter log entries
 * into one list of report items and a count per day over a HistoryRange. The test feeds in four
 * messages, one conversation, one rule and two log entries. It then asserts which items survive,
 * their order, the names and rule ids attached to them, and the shape of the day series.
 */
package app.ui

import app.filter.Conversation
import app.filter.Direction
import app.filter.FilterAction
import app.filter.FilterLogEntry
import app.filter.FilterRule
import app.filter.FilterScope
import app.filter.HistoryRange
import app.filter.MatchMode
import app.filter.Message
import app.filter.MessageStatus
import app.filter.RuleCondition
import app.filter.ThreadCategory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class FilterReportTest {
    /**
     * Passes id as both of Message's first two arguments and fixes the status to RECEIVED, so each
     * test case varies only the address, body, time and direction.
     */
    private fun message(id: Long, address: String, body: String, at: Long, direction: Direction = Direction.IN) =
        Message(id, id, address, body, at, direction, MessageStatus.RECEIVED, true, 0)

    @Test
    fun reportListsRuleMatchesAndBlockedMessagesOfThePeriodNewestFirst() = runBlocking {
        // Every timestamp is an offset from the wall clock, so the WEEK range is measured from the
        // moment the test runs.
        val now = System.currentTimeMillis()
        val day = 86_400_000L
        val rule = FilterRule(7, "lottery", listOf(RuleCondition(FilterScope.BODY, MatchMode.CONTAINS, "lottery")),
            action = FilterAction.MOVE, category = ThreadCategory.PROMO)
        // Only message 1 should reach the report. Message 2 fails the rule's body condition,
        // message 3 is 40 days old and outside WEEK, and message 4 is outgoing.
        val messages = listOf(
            message(1, "Lotto", "lottery winner", now),
            message(2, "09121234567", "سلام، فردا می‌بینمت", now - 120_000),
            message(3, "Lotto", "lottery again", now - 40 * day),
            message(4, "Lotto", "my lottery ticket", now - 30_000, Direction.OUT),
        )
        val conversation = Conversation(1, listOf("Lotto"), "Lotto shop", "lottery winner", false, MessageStatus.RECEIVED,
            now, 0, ThreadCategory.PROMO, canReply = false, isContact = false)
        // Both entries are inside the week, but only the BLOCK entry is expected among the items.
        // The MOVE entry from a day ago is left out.
        val log = listOf(
            FilterLogEntry("09350000000", "وام فوری", now - 2 * day, 9, null, "loans", FilterAction.BLOCK, ThreadCategory.PROMO),
            FilterLogEntry("09350000000", "moved", now - day, 9, null, "loans", FilterAction.MOVE, ThreadCategory.PROMO),
        )
        val report = buildFilterReport(messages, listOf(conversation), listOf(rule), log, HistoryRange.WEEK)
        // Newest first: message 1, stamped now, comes before the blocked entry from two days back.
        assertEquals(listOf("lottery winner", "وام فوری"), report.items.map { it.body })
        // The item takes the conversation's name rather than the raw sender address.
        assertEquals("Lotto shop", report.items[0].name)
        assertEquals(7L, report.items[0].ruleId)
        assertEquals("loans", report.items[1].ruleName)
        // WEEK gives seven day buckets that end with today. Today's message and the blocked entry
        // from two days back give a total of 2, of which today holds 1.
        assertEquals(7, report.days.size)
        assertEquals(LocalDate.now() to 1, report.days.last())
        assertEquals(2, report.days.sumOf { it.second })
    }
}
