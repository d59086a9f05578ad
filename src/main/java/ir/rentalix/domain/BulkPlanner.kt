package ir.rentalix.domain

import app.filter.BulkSettings
import app.filter.BulkStep
import app.filter.SendAction
import app.filter.SendStatus
import app.filter.WaitAction
import app.filter.WorkState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Decides when a campaign may send next. The day's SMS parts, counted over all campaigns from
 * local midnight, stop sending at dailyLimit until 9:00 the next day; daytimeOnly keeps sends
 * between 9:00 and 21:00. Sends keep gapSeconds apart, less the 0.75 floor of the worker's
 * 0.75-1.5x jitter, so the planner never cuts a jittered gap short.
 */
object BulkPlanner {
    fun nextStep(campaign: BulkCampaign, all: List<BulkCampaign>, settings: BulkSettings, now: Long): BulkStep {
        val start = campaign.nextRunAt
        if (start != null && start > now) return WaitAction(start, false)
        val zone = ZoneId.systemDefault()
        val time = Instant.ofEpochMilli(now).atZone(zone)
        val today = time.toLocalDate()
        val midnight = today.atStartOfDay(zone).toInstant().toEpochMilli()
        val sent = all.flatMap { it.steps }
        if (sent.filter { it.sentAt >= midnight }.sumOf { it.parts } >= settings.dailyLimit) {
            return WaitAction(morning(today.plusDays(1), zone), true)
        }
        if (settings.daytimeOnly && time.hour !in 9 until 21) {
            return WaitAction(morning(if (time.hour < 9) today else today.plusDays(1), zone), false)
        }
        val ready = (sent.maxOfOrNull { it.sentAt } ?: 0L) + settings.gapSeconds * 750L
        if (ready > now) return WaitAction(ready, false)
        return SendAction(campaign.steps.indexOfFirst { it.status == SendStatus.PENDING })
    }

    /** The campaign after a send: DONE at now once no step is pending, else unchanged. */
    fun advance(campaign: BulkCampaign, now: Long): BulkCampaign =
        if (campaign.pendingCount > 0) campaign else campaign.copy(state = WorkState.DONE, doneAt = now, resumeAt = null)

    private fun morning(day: LocalDate, zone: ZoneId) = day.atTime(9, 0).atZone(zone).toInstant().toEpochMilli()
}
