package app.callbacks

import app.filter.SettingsState

/** A switch of the code-notification card: hands onToggle the settings change of its code (5 copy, 6 vibration, 7 lock screen, 8 pin). */
class ToggleHandler(val onToggle: (Any?) -> Unit, val code: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val on = value as Boolean
        onToggle { s: SettingsState ->
            when (code) {
                5 -> s.copy(autoCopy = on)
                6 -> s.copy(codeSpotlightLoud = on)
                7 -> s.copy(lockedScreenPopup = on)
                else -> s.copy(highPriorityCodes = on)
            }
        }
    }
}
