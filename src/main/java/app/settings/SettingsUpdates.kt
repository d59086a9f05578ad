package app.settings

import app.filter.SettingsState

/**
 * The settings after an update check at checkedAt (IdFilterFunction kind 2, as UpdateChecker records
 * one): a found version is kept as the latest, null leaves the known one.
 */
fun updateSettings(state: SettingsState, version: Long?, checkedAt: Long): SettingsState =
    state.copy(lastUpdateCheck = checkedAt, latestVersionCode = version ?: state.latestVersionCode)
