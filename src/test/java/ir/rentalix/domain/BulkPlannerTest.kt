/*
 * Checks BulkPlanner's decisions at fixed local times. nextStep takes a campaign, every campaign
 * and BulkSettings. It returns either a WaitAction with the time to wait until and a flag, or a
 * SendAction with the index of the recipient to send. In these cases the flag is true only when
 * the daily limit is the cause. advance marks a campaign DONE once no recipient is PENDING. The
 * helpers build RUNNING campaigns with an optional start time, and recipients whose parts value is
 * also the last digit of the number.
 */
package ir.rentalix.domain

import app.filter.BulkSettings
import app.filter.SendAction
import app.filter.SendStatus
import app.filter.WaitAction
import app.filter.WorkState
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

class BulkPlannerTest {
    /**
     * Uses the system time zone, so hour boundaries in the tests follow the machine's local clock.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0) =
        LocalDateTime.of(2024, 5, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun step(status: SendStatus = SendStatus.PENDING, sentAt: Long = 0L, parts: Int = 0) =
        BulkRecipient("0912000000$parts", null, "Ali", "Rezaei", status, sentAt, 0L, 0, parts)

    private fun campaign(vararg steps: BulkRecipient, start: Long? = null) =
        BulkCampaign(1L, "c", "Hi {{first}}", steps.toList(), 0, start, 0L, WorkState.RUNNING, null, 0L)

    @Test
    fun gapKeepsTheJitterFloorAndSendsTheFirstPending() {
        val now = at(1, 12)
        val c = campaign(step(SendStatus.SENT, now - 10_000L, 1), step(), step())
        // As the cases below use them, the fields are the daily limit, the gap in seconds and
        // daytime-only.
        val s = BulkSettings(100, 20, false)
        // 20 s gap: the worker's jitter may end it after 15 s (0.75x), so the planner waits only that long.
        assertEquals(WaitAction(now + 5_000L, false), BulkPlanner.nextStep(c, listOf(c), s, now))
        // Worked: the last send was 10 s ago, and 0.75 × 20 s = 15 s, so the wait ends 5 s from
        // now. Then the first PENDING recipient, index 1, is sent.
        assertEquals(SendAction(1), BulkPlanner.nextStep(c, listOf(c), s, now + 5_000L))
        assertEquals("Hi Ali", c.messageFor(c.steps[1]))
    }

    @Test
    fun dailyLimitStopsAllCampaignsUntilNextMorning() {
        val now = at(1, 15)
        val other = campaign(step(SendStatus.SENT, at(1, 10), 2), step(SendStatus.SENT, at(1, 11), 1))
        val c = campaign(step(), start = at(1, 8))
        val yesterday = campaign(step(SendStatus.SENT, at(1, 0) - 1, 5))
        // The other campaign sent 2 + 1 = 3 parts today, which meets the limit of 3. The planner
        // waits until 09:00 the next day, with the flag set.
        assertEquals(WaitAction(at(2, 9), true), BulkPlanner.nextStep(c, listOf(c, other), BulkSettings(3, 0, false), now))
        // The yesterday campaign's 5 parts were sent 1 ms before today began, so only today's 3
        // count. A limit of 4 still allows a send.
        assertEquals(SendAction(0), BulkPlanner.nextStep(c, listOf(c, other, yesterday), BulkSettings(4, 0, false), now))
        // At 09:00 the next day, the previous day's 3 parts no longer count against the limit of
        // 3.
        assertEquals(SendAction(0), BulkPlanner.nextStep(c, listOf(c, other), BulkSettings(3, 0, false), at(2, 9)))
    }

    @Test
    fun daytimeOnlyAndStartTimeWait() {
        val c = campaign(step())
        val s = BulkSettings(10, 0, true)
        // With daytime-only on, 06:00 waits until 09:00 the same day, 21:30 waits until 09:00 the
        // next day, and 09:00 sends. With it off, even 23:00 sends.
        assertEquals(WaitAction(at(1, 9), false), BulkPlanner.nextStep(c, listOf(c), s, at(1, 6)))
        assertEquals(WaitAction(at(2, 9), false), BulkPlanner.nextStep(c, listOf(c), s, at(1, 21, 30)))
        assertEquals(SendAction(0), BulkPlanner.nextStep(c, listOf(c), s, at(1, 9)))
        assertEquals(SendAction(0), BulkPlanner.nextStep(c, listOf(c), BulkSettings(10, 0, false), at(1, 23)))
        val later = campaign(step(), start = at(3, 10))
        // A start time later than now is waited for, even when now lies inside daytime hours.
        assertEquals(WaitAction(at(3, 10), false), BulkPlanner.nextStep(later, listOf(later), s, at(1, 12)))
    }

    @Test
    fun advanceFinishesOnlyWhenNothingIsPending() {
        val open = campaign(step(SendStatus.SENT, 5L, 1), step())
        // With a recipient still PENDING, advance returns a campaign equal to its input.
        assertEquals(open, BulkPlanner.advance(open, 9L))
        val done = BulkPlanner.advance(campaign(step(SendStatus.SENT, 5L, 1), step(SendStatus.FAILED)), 9L)
        assertEquals(WorkState.DONE, done.state)
        assertEquals(9L, done.doneAt)
        assertEquals(1, done.sentCount)
        // A FAILED recipient counts as processed but not as sent, so this campaign has 1 sent out
        // of 2 processed.
        assertEquals(2, done.processedCount())
    }
}
