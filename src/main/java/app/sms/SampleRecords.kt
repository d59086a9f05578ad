/*
 * Provides fixed demo contacts, pinned and starred id sets, block rules, and builders for sample
 * messages dated relative to today. The builders share a counter that the caller owns for message
 * ids, and they look up contacts in sampleRecords by id.
 */
package app.sms

import kotlin.jvm.internal.Ref
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.Direction
import app.filter.Message
import app.filter.MessageStatus
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

object SampleRecords {
    val sampleRecords: List<FlagEntry> = listOf(
        FlagEntry(1L, "09123456789", "مینا توکلی", "Mina Tavakoli", true),
        FlagEntry(2L, "09120000102", "مامان", "Mom", true),
        FlagEntry(3L, "+98200040", "بانک ملت", "Bank Mellat", false),
        FlagEntry(4L, "Digikala", "دیجی\u200cکالا", "Digikala", false),
        FlagEntry(5L, "09120000105", "رضا حسینی", "Reza Hosseini", true),
        FlagEntry(6L, "Irancell", "ایرانسل", "Irancell", false),
        FlagEntry(7L, "09350000107", "امید جعفری", "Omid Jafari", true),
        FlagEntry(8L, "RAJA", "رجا", "Raja", false),
        FlagEntry(9L, "10004567", "۱۰۰۰۴۵۶۷", "10004567", false),
        FlagEntry(10L, "+98200050", "بانک سامان", "Bank Saman", false),
        FlagEntry(11L, "blu", "بلو", "blu", false),
        FlagEntry(12L, "+98200060", "بانک تجارت", "Bank Tejarat", false),
        FlagEntry(13L, "Cinematicket", "سینماتیکت", "Cinematicket", false),
        FlagEntry(14L, "+989120000114", "پیتر (کار)", "Peter (work)", true),
    )
    /**
     * Both sets hold FlagEntry ids from sampleRecords.
     */
    val pinnedIds = setOf(1L, 2L); val starredIds = setOf(5L)
    private val blockRules = listOf(
        BlockRule(-1L, BlockRuleType.NUMBER, "09012345678", 14), BlockRule(-2L, BlockRuleType.PREFIX, "10002000*", 9),
        BlockRule(-3L, BlockRuleType.KEYWORD, "وام فوری", 3), BlockRule(-4L, BlockRuleType.KEYWORD, "برنده شدید", 1)
    )
    fun daysAgoToMillis(daysAgo: Long, hour: Int, minute: Int): Long {
        // The time is computed in the system zone, so daysAgo 1, hour 9, minute 30 gives yesterday
        // at 09:30 local time. An hour outside 0 to 23 or a minute outside 0 to 59 throws
        // DateTimeException.
        val zone = ZoneId.systemDefault(); return LocalDate.now(zone).minusDays(daysAgo).atTime(LocalTime.of(hour, minute)).atZone(zone).toInstant().toEpochMilli()
    }
    fun createIncoming(counter: Ref.LongRef, contactId: Long, daysAgo: Long, hour: Int, minute: Int, body: String, read: Boolean = true, subId: Int = 0): Message {
        // Post-increment hands out the counter's current value, so a counter at 100 gives id 100
        // and moves on to 101. first throws NoSuchElementException when contactId is not one of
        // ids 1 to 14.
        val id = counter.element++; val contact = sampleRecords.first { it.id == contactId }; val date = daysAgoToMillis(daysAgo, hour, minute)
        // Incoming messages are always RECEIVED and use the contact's address.
        return Message(id, contactId, contact.address, body, date, Direction.IN, MessageStatus.RECEIVED, read, subId)
    }
    fun createOutgoing(counter: Ref.LongRef, contactId: Long, daysAgo: Long, hour: Int, minute: Int, body: String, status: MessageStatus = MessageStatus.DELIVERED, subId: Int = 0): Message {
        val id = counter.element++; val contact = sampleRecords.first { it.id == contactId }; val date = daysAgoToMillis(daysAgo, hour, minute)
        // Outgoing messages are always marked read.
        return Message(id, contactId, contact.address, body, date, Direction.OUT, status, true, subId)
    }
}
