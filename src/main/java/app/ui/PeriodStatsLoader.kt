/*
 * Computes incoming and outgoing message counts for one day, week or month, chosen by an offset
 * back from today. A day is split into hourly buckets; a week or month is split into daily
 * buckets. The function first fixes the period's start date and exclusive end date in the system
 * zone, then turns them into epoch-millisecond bounds and bucket start times. It then walks the
 * messages once, placing each in a bucket by binary search and summing outgoing parts per
 * subscription.
 */
package app.ui

import app.common.toJalali
import app.filter.SettingsState as AppSettings
import app.filter.CalendarType
import app.filter.Direction
import app.filter.JalaliDate
import app.filter.Message
import app.filter.SmsStats
import app.filter.StatsBucket
import app.filter.StatsPeriod
import app.filter.StatusSets
import app.sms.measureSms
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/**
 * آمار پیام‌های ورودی و خروجی یک روز، هفته یا ماه را به تفکیک بازه‌های زمانی
 * و به تفکیک سیم‌کارت محاسبه می‌کند.
 */
internal fun loadPeriodStats(
    msgs: List<Message>,
    ids: Set<Long>,
    period: StatsPeriod,
    offset: Int,
    settings: AppSettings,
): SmsStats {
    // Messages whose id is in ids are copied with pending set; an empty set keeps the list as it
    // is.
    val current = if (ids.isEmpty()) msgs else msgs.map { if (it.id in ids) it.copy(pending = true) else it }
    val sent = StatusSets.sentStatuses
    val nowMs = System.currentTimeMillis()

    val zone = ZoneId.systemDefault()
    val isJalali = settings.calendar == CalendarType.JALALI
    val today = Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate()
    val (startDate, bucketEnd) = when (period) {
        StatsPeriod.DAY -> {
            val d = today.minusDays(offset.toLong())
            d to d.plusDays(1)
        }
        StatsPeriod.WEEK -> {
            // Weeks start on Saturday for the Jalali calendar and on Monday otherwise; with the
            // Gregorian calendar on a Wednesday, offset 0 gives the Monday two days earlier and
            // offset 1 the Monday before that.
            val s = today.with(
                TemporalAdjusters.previousOrSame(
                    if (isJalali) DayOfWeek.SATURDAY else DayOfWeek.MONDAY,
                )
            ).minusWeeks(offset.toLong())
            s to s.plusDays(7)
        }
        StatsPeriod.MONTH -> if (isJalali) {
            // The first day of the current Jalali month is moved back offset months, and both ends
            // are converted to Gregorian dates.
            val start = today.toJalali().let { JalaliDate(it.year, it.month, 1) }.plusMonths(-offset)
            start.toGregorian() to start.plusMonths(1).toGregorian()
        } else {
            val s = today.withDayOfMonth(1).minusMonths(offset.toLong())
            s to s.plusMonths(1)
        }
    }

    val rangeStart = startDate.atStartOfDay(zone).toInstant().toEpochMilli()
    val rangeEnd = bucketEnd.atStartOfDay(zone).toInstant().toEpochMilli()
    val bucketStarts: List<Long> = when (period) {
        StatsPeriod.DAY -> (0 until 24).map { rangeStart + it * 3_600_000L }
        else -> generateSequence(Instant.ofEpochMilli(rangeStart).atZone(zone).toLocalDate()) { it.plusDays(1) }
            .takeWhile { it.isBefore(Instant.ofEpochMilli(rangeEnd).atZone(zone).toLocalDate()) }
            .map { it.atStartOfDay(zone).toInstant().toEpochMilli() }
            .toList()
    }

    val inBins = IntArray(bucketStarts.size)
    val outBins = IntArray(bucketStarts.size)
    val partsBySim = HashMap<Int, Int>()
    var smsIn = 0
    var smsOut = 0
    var smsTotal = 0

    for (m in current) {
        if (m.timestamp < rangeStart || m.timestamp >= rangeEnd) continue
        // نمایهٔ آخرین بازه‌ای که پیش از زمان پیام یا هم‌زمان با آن شروع می‌شود
        var idx = 0
        var hi = bucketStarts.lastIndex
        // With 24 hourly buckets and a message 5h30 after midnight, hi drops to 11 and then 5
        // while idx rises to 3, 4 and 5, so the message lands in bucket 5.
        while (idx < hi) {
            val mid = (idx + hi + 1) / 2
            if (bucketStarts[mid] <= m.timestamp) idx = mid else hi = mid - 1
        }
        if (m.direction == Direction.IN) {
            smsIn++
            inBins[idx]++
        } else if (m.status in sent) {
            // Messages come from the SMS provider alone; they count their segments, at least one
            // even for an empty body.
            val parts = measureSms(m.body).partCount.coerceAtLeast(1)
            smsOut++
            smsTotal += parts
            outBins[idx] += parts
            // Totals are keyed by the message's SIM slot.
            partsBySim.merge(m.subId, parts, Int::plus)
        }
    }

    val buckets = bucketStarts.indices.map {
        StatsBucket(bucketStarts[it], inBins[it], outBins[it])
    }
    return SmsStats(period, rangeStart, rangeEnd, smsIn, smsOut, smsTotal, partsBySim, buckets)
}
