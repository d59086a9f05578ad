/*
 * Handles the outcome of a purchase flow. Kind 0 registers callbacks for success, cancel, failure
 * and failure to begin, and each outcome is sent to callback. On success, the purchase info goes
 * through manager.isValidPurchase. A valid purchase starts a coroutine in manager's scope with a
 * FlagEntry, and a rejected one reports PAYMENT_FAILED.
 */
package app.core

import androidx.lifecycle.ScheduledSuspendTask
import app.action.ActionCallback
import app.filter.FlagEntry
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseHandler(
    val manager: PaymentManager,
    val callback: ActionCallback,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> (target as PurchaseCallback).apply {
                purchaseSucceed(PurchaseHandler(manager, callback, 1) as (PurchaseInfo) -> Unit)
                purchaseCanceled { callback(NoneArg) }
                purchaseFailed(FlowErrorHandler(callback, 0) as (Throwable) -> Unit)
                failedToBeginFlow(FlowErrorHandler(callback, 1) as (Throwable) -> Unit)
            }
            else -> {
                val info = target as PurchaseInfo
                if (manager.isValidPurchase(info)) {
                    val flag = FlagEntry(true, false) 
                    manager.scope.launch(block = ScheduledSuspendTask(6, manager, flag))
                    // The callback is called right after launch and does not wait for the
                    // coroutine to finish.
                    callback(EmptyArg)
                } else callback(ValueArg(ErrorCode.PAYMENT_FAILED))
                // This dispatch runs for both valid and rejected purchases.
                manager.dispatch {}
            }
        }
        return Unit
    }
}
