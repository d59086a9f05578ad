/*
 * Converts a Gregorian date to the Solar Hijri calendar through JalaliDate.toGregorian: the year
 * and month are those whose first day is the last one not after the date.
 */
package app.common

import app.filter.JalaliDate
import java.time.LocalDate

/** The same day in the Solar Hijri calendar; its year starts in March of year - 621. */
internal fun LocalDate.toJalali(): JalaliDate {
    var year = this.year - 621
    if (JalaliDate(year, 1, 1).toGregorian() > this) year--
    var month = 12
    while (JalaliDate(year, month, 1).toGregorian() > this) month--
    return JalaliDate(year, month, (toEpochDay() - JalaliDate(year, month, 1).toGregorian().toEpochDay()).toInt() + 1)
}
