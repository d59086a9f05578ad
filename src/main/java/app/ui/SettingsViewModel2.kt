/*
 * Exposes the repository's settings and starts the billing connection once, when the view
 * model is created.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.core.PaymentManager
import app.sms.SettingsRepository

class SettingsViewModel2(
    val billing: PaymentManager,
    settingsRepo: SettingsRepository,
) : ViewModel() {
    val settings = settingsRepo.settings

    init {
        billing.connect()
    }
}
