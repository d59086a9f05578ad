/*
 * Handles a Poolakey purchase query result by dispatching on kind. Kind 0 wires two more instances
 * into the query callback. Kind 1 turns the purchased list into a FlagEntry, publishes it to the
 * store's snapshot state and reports whether any purchase is valid. Other kinds mark the store's
 * status as failed and report false.
 */
package app.core

import app.filter.FlagEntry
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Purchase query callbacks: kind 0 registers the success and failure handlers,
 * kind 1 handles the purchased products and any other kind handles a failed query.
 */
class PurchaseQueryHandler(
    private val store: PaymentManager,
    private val onResult: Function1<Boolean, Unit>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val callback = obj as PurchaseQueryCallback
                callback.querySucceed(PurchaseQueryHandler(store, onResult, 1))
                callback.queryFailed(PurchaseQueryHandler(store, onResult, 2))
            }

            1 -> {
                val inventory = obj as List<PurchaseInfo>
                // A purchase is active when any entry passes the store's validity check. It is
                // revoked only when nothing is valid and a refunded base product for this package
                // exists, so an empty list gives false and false.
                val active = inventory.any { store.isValidPurchase(it) }
                val revoked = !active && inventory.isNotEmpty() && inventory.any {
                    it.productId == "rentalix_base" &&
                        it.packageName == store.context.packageName &&
                        it.purchaseState == PurchaseState.REFUNDED
                }
                val flags = FlagEntry(active, revoked)
                store.scope.launch { store.snapshotState.update { flags } }
                onResult(active)
            }

            else -> {
                store.statusFlow.value = ErrorCode.QUERY_FAILED
                onResult(false)
            }
        }
    }
}
