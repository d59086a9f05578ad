/*
 * The app's side of Bazaar billing (Poolakey). payment is made on first use by PaymentFactory kind 0;
 * connect() registers ConnectionHandler, whose callbacks keep purchasedState (connected) and
 * statusFlow (the last error); dispatch() queries the purchased products through
 * PurchaseQueryHandler, which publishes the entitlement to snapshotState; each one reaches the
 * settings' isPro through ScheduledSuspendTask case 6, as a valid purchase does from PurchaseHandler.
 * The purchase itself is started by the UI on payment with a PurchaseHandler.
 */
package app.core

import android.content.Context
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import app.filter.FlagEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ScheduledSuspendTask
import app.di.AppComponent
import dagger.hilt.android.EntryPointAccessors

class PaymentManager(val context: Context, val scope: CoroutineScope) {
    // The app's Bazaar RSA key is not in this tree; blank, the purchase screen reports NOT_CONFIGURED.
    val configKey = ""
    val payment = lazy(PaymentFactory(this, 0))
    val purchasedState = MutableStateFlow(false)
    val statusFlow = MutableStateFlow<ErrorCode?>(null)
    val snapshotState = MutableStateFlow(FlagEntry(false, false))
    var busy = false

    // The base product bought for this package and not refunded.
    fun isValidPurchase(info: PurchaseInfo) = info.productId == "rentalix_base" &&
        info.packageName == context.packageName && info.purchaseState == PurchaseState.PURCHASED

    @Suppress("UNCHECKED_CAST")
    fun connect() {
        (payment.value as Payment).connect(ConnectionHandler(this, 0) as ConnectionCallback.() -> Unit)
    }

    fun dispatch(onResult: (Boolean) -> Any?) {
        (payment.value as Payment).getPurchasedProducts(PurchaseQueryHandler(this, { onResult(it) }, 0))
    }

    val settings get() = EntryPointAccessors.fromApplication(context, AppComponent::class.java).settingsRepository()

    init {
        scope.launch { snapshotState.collect { ScheduledSuspendTask(6, this@PaymentManager, it).invoke(this) } }
    }
}
