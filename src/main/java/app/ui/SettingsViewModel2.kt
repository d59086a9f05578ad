/*
 * Exposes the repository's settings and starts the billing connection once, when the view
 * model is created.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.core.PaymentManager
import app.core.ErrorCode
import app.sms.SettingsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SettingsViewModel2(
    val billing: PaymentManager,
    settingsRepo: SettingsRepository,
) : ViewModel() {
    val settings = settingsRepo.settings

    init {
        billing.connect()
    }

    /** Asks the store for the purchases again (m0_2 mode 6): whether one is valid, or the failure of the query. */
    suspend fun refresh(): Result<Boolean> = suspendCoroutine { c ->
        billing.dispatch { c.resume(if (billing.statusFlow.value == ErrorCode.QUERY_FAILED) Result.failure(IllegalStateException("query failed")) else Result.success(it)) }
    }
}

/** The holder of the payment manager that the restore-purchase task (m0_2 mode 6) refreshes. */
typealias PaymentManagerHolder = SettingsViewModel2
