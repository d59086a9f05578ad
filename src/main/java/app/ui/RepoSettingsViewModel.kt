/*
 * Holds a StickerRepository for callers and republishes the settings stream, with no logic of its
 * own.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.sms.SettingsRepository
import app.sms.StickerRepository

class RepoSettingsViewModel(
    val repo: StickerRepository,
    settingsRepo: SettingsRepository,
) : ViewModel() {
    val settingsFlow = settingsRepo.settings
}
