/*
 * A settings change of the language page (RequestAction kinds 0, 2 and 3): kind 0 shows Persian
 * digits, kind 1 the Jalali calendar, kind 2 the Gregorian one.
 */
package app.ui

import app.filter.CalendarType
import app.filter.NumeralScript
import app.filter.SettingsState

class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        val s = state as SettingsState
        return when (kind) {
            0 -> s.copy(numeralScript = NumeralScript.PERSIAN)
            1 -> s.copy(calendar = CalendarType.JALALI)
            else -> s.copy(calendar = CalendarType.GREGORIAN)
        }
    }
}
