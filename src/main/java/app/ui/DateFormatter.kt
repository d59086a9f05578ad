/*
 * Formats numbers, sizes, times and dates for the UI in the chosen language, calendar (Solar Hijri
 * through JalaliDate, or Gregorian) and digit script. Every result passes through localize, so its
 * digits follow the numerals setting. NumberFormatter and NumberLocalizer are the names some
 * callers give it.
 */
package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import app.common.toJalali
import app.filter.CalendarType
import app.filter.Database
import app.filter.JalaliDate
import app.filter.Language
import app.filter.NumeralScript
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

typealias NumberFormatter = DateFormatter
typealias NumberLocalizer = DateFormatter

val LocalDateFormatter = staticCompositionLocalOf {
    DateFormatter(Language.FA, CalendarType.JALALI, NumeralScript.PERSIAN, AppStrings(Language.FA))
}

class DateFormatter(val language: Language, val calendar: CalendarType, val numerals: NumeralScript, val texts: AppStrings) {
    private val fa = language == Language.FA

    /** Persian digits for NumeralScript.PERSIAN; Latin digits (Persian and Arabic ones converted) otherwise. */
    fun localize(text: String): String = if (numerals == NumeralScript.PERSIAN) {
        buildString(text.length) { for (c in text) append(if (c in '0'..'9') '۰' + (c - '0') else c) }
    } else {
        Database.toEnglishDigits(text)
    }
    fun localizeDigits(text: String) = localize(text)
    fun formatDigits(text: String) = localize(text)
    fun format(text: String) = localize(text)

    /** A whole number with thousands separators, for example 12,500. */
    fun formatNumber(n: Number) = localize(String.format(Locale.US, "%,d", n.toLong()))
    fun formatCount(n: Number) = formatNumber(n)
    fun format(n: Number) = formatNumber(n)
    fun localizeNumber(n: Number) = formatNumber(n)

    /** Bytes in KB below one megabyte and in MB with one decimal above. */
    fun formatSize(bytes: Number): String {
        val kb = bytes.toDouble() / 1024
        return localize(
            if (kb < 1024) String.format(Locale.US, "%.0f %s", kb, if (fa) "کیلوبایت" else "KB")
            else String.format(Locale.US, "%.1f %s", kb / 1024, if (fa) "مگابایت" else "MB")
        )
    }

    fun capitalize(text: String) = text.replaceFirstChar { it.titlecase(Locale.ROOT) }

    fun formatTime(hour: Int, minute: Int) = localize(String.format(Locale.US, "%d:%02d", hour, minute))
    fun timeLabel(millis: Long) = at(millis).let { formatTime(it.hour, it.minute) }

    /** Today, tomorrow or yesterday for those days, the weekday name for any other. */
    fun dayLabel(date: LocalDate) = when (ChronoUnit.DAYS.between(LocalDate.now(), date)) {
        0L -> texts.today
        1L -> texts.tomorrowLabel
        -1L -> texts.yesterday
        else -> texts.weekdayNames[(date.dayOfWeek.value + 1) % 7]
    }

    /** Day and month in the chosen calendar, with the year only when it is not the current one. */
    fun dateLabel(date: LocalDate): String {
        val (y, m, d) = parts(date)
        return localize(if (y == parts(LocalDate.now()).first) "$d ${monthName(m)}" else "$d ${monthName(m)} $y")
    }
    fun formatFullDate(date: LocalDate) = parts(date).let { (y, m, d) -> localize("$d ${monthName(m)} $y") }
    fun formatMonth(date: LocalDate) = parts(date).let { (y, m) -> localize("${monthName(m)} $y") }
    internal fun formatCalendarMonth(month: JalaliDate) = localize("${texts.monthNames[month.month - 1]} ${month.year}")

    /** The time alone for today, yesterday for the day before, the weekday within a week, else the date. */
    fun formatTimestamp(millis: Long): String {
        val date = at(millis).toLocalDate()
        return when (val days = ChronoUnit.DAYS.between(date, LocalDate.now())) {
            0L -> timeLabel(millis)
            1L -> texts.yesterday
            else -> if (days in 2..6) dayLabel(date) else dateLabel(date)
        }
    }

    /** The day (relative within a day of today, else the full date) and the time. */
    fun formatDateTime(millis: Long): String {
        val time = at(millis)
        val date = time.toLocalDate()
        val day = if (Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), date)) <= 1) dayLabel(date) else formatFullDate(date)
        return day + texts.listSeparator + formatTime(time.hour, time.minute)
    }

    private fun at(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())

    private fun parts(date: LocalDate): Triple<Int, Int, Int> = if (calendar == CalendarType.JALALI) {
        date.toJalali().let { Triple(it.year, it.month, it.day) }
    } else {
        Triple(date.year, date.monthValue, date.dayOfMonth)
    }

    private fun monthName(month: Int) = if (calendar == CalendarType.JALALI) texts.monthNames[month - 1]
        else Month.of(month).getDisplayName(TextStyle.FULL, if (fa) Locale.forLanguageTag("fa") else Locale.ENGLISH)
    fun format(n: Int) = formatNumber(n)
}
