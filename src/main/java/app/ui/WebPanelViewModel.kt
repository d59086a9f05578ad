/*
 * Bundles the app Context with the settings stream and the tab, URL and status values read from
 * the LanAddresses object.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.sms.SettingsRepository
import app.core.LanAddresses
import app.filter.SecurityUtils
import java.security.SecureRandom
import java.util.Base64

class WebPanelViewModel(
    val context: Context,
    val settingsRepo: SettingsRepository,
) : ViewModel() {
    val settingsFlow = settingsRepo.settings
    val tabFlow = LanAddresses.enabled
    val urlFlow = LanAddresses.browsers
    val statusFlow = LanAddresses.active

    /** Stores [password] with a new salt and its hash (PasswordDialog has checked it) and returns the snackbar text. */
    fun changePassword(password: String, strings: AppStrings): String {
        val salt = Base64.getEncoder().encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
        settingsRepo.update { copy(webPanelPassword = "", passwordSalt = salt, passwordHash = SecurityUtils.hashPassword(password, salt)) }
        return strings.passwordSaved
    }

    /** The idle-stop time in minutes, 0 for never. */
    fun setChoice(minutes: Int) = settingsRepo.update { copy(idleMinutes = minutes) }
}
