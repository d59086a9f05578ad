package app.sms

import app.filter.SettingsState
import app.settings.AppSettingsStore
import kotlinx.coroutines.flow.StateFlow

/** The app's settings: the current value as a flow, and changes written through the store. */
class SettingsRepository(val holder: AppSettingsStore) {
    val settingsFlow: StateFlow<SettingsState> = holder.state
    val settings get() = settingsFlow
    val current get() = settingsFlow

    fun update(transform: SettingsState.() -> SettingsState) = holder.update(transform)
}
