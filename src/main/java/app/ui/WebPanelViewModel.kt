/*
 * Bundles the app Context with the settings stream and the tab, URL and status values read from
 * the LanAddresses object.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.sms.SettingsRepository
import app.core.LanAddresses

class WebPanelViewModel(
    val context: Context,
    val settingsRepo: SettingsRepository,
) : ViewModel() {
    val settingsFlow = settingsRepo.settings
    val tabFlow = LanAddresses.enabled
    val urlFlow = LanAddresses.browsers
    val statusFlow = LanAddresses.active
}
