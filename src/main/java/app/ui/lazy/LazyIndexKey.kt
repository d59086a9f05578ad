package app.ui.lazy

import app.filter.SettingsState

/**
 * The settings with one int setting set to value, for a picker's choice; kind picks the setting.
 * LazyItem (IntCallbackAction) and e0.u_2 (CallbackAdapter) are this group under other names.
 * Kinds 6-8 have no caller that names their setting: they are the three pickers nothing else sets
 * (the code's delete delay, the code notification's countdown, the chat's send delay), in
 * SettingsState's order.
 */
class LazyIndexKey(val value: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val settings = p1 as SettingsState
        return when (kind) {
            6 -> settings.copy(deleteDelayMinutes = value)
            7 -> settings.copy(codeCountdown = value)
            8 -> settings.copy(delaySeconds = value)
            9 -> settings.copy(themeIndex = value)
            else -> settings.copy(accentPaletteIndex = value)
        }
    }
}
