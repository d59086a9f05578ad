/*
 * Represents a Solar Hijri date that can shift by whole months and convert to a LocalDate.
 * plusMonths uses toGregorian to measure the year length.
 */
package app.filter

import java.time.LocalDate

/** A date in the Solar Hijri (شمسی) calendar. */
internal data class JalaliDate(
  val year: Int,
  val month: Int,
  val day: Int
) {
  /** The same day, [months] later, clamped to the length of the target month. */
  fun plusMonths(months: Int): JalaliDate {
    // Counting with floorDiv and floorMod handles negative shifts: month 1 plus -1 gives serial
    // -1, which is month 12 of the previous year.
    val serial = (month - 1) + months
    val newYear = Math.floorDiv(serial, 12) + year
    val newMonth = Math.floorMod(serial, 12) + 1
    val days = when {
      newMonth <= 6 -> 31
      newMonth <= 11 -> 30
      else -> {
        // The last month has 30 days only in a year of 366 days.
        val start = JalaliDate(newYear, 1, 1).toGregorian()
        if (JalaliDate(newYear + 1, 1, 1).toGregorian().toEpochDay() - start.toEpochDay() != 366L) 29 else 30
      }
    }
    // Day 31 of month 6 plus one month clamps to day 30 of month 7.
    return JalaliDate(newYear, newMonth, minOf(day, days))
  }

  /** The same day in the Gregorian calendar. */
  fun toGregorian(): LocalDate {
    var j = year + 1595
    val j0 = -355668 + 365 * j + (j / 33) * 8 + (j % 33 + 3) / 4
    j = day + j0 + if (month < 7) (month - 1) * 31 else (month - 7) * 30 + 186

    // Splits the day count into 400-, 100- and 4-year Gregorian cycles of 146097, 36524 and 1461
    // days.
    var g = 400 * (j / 146097)
    j %= 146097
    if (j > 36524) {
      j -= 1
      g += 100 * (j / 36524)
      j %= 36524
      if (j >= 365) j += 1
    }
    g += 4 * (j / 1461)
    j %= 1461
    if (j > 365) {
      j = j - 1
      g += j / 365
      j %= 365
    }
    j += 1

    val leap = (g % 4 == 0 && g % 100 != 0) || g % 400 == 0
    val months = intArrayOf(31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    var m = 0
    while (m < months.size && j > months[m]) j -= months[m++]
    return LocalDate.of(g, m + 1, j)
  }
}
