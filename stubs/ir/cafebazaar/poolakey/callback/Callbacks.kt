/* Stand-in for Poolakey's callback builders (see ir.cafebazaar.poolakey.Payment). */
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

class ConnectionCallback {
    internal var connectionSucceed: () -> Unit = {}
    internal var connectionFailed: (Throwable) -> Unit = {}
    internal var disconnected: () -> Unit = {}

    fun connectionSucceed(block: () -> Unit) { connectionSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { connectionFailed = block }
    fun disconnected(block: () -> Unit) { disconnected = block }
}

class PurchaseCallback {
    internal var purchaseSucceed: (PurchaseInfo) -> Unit = {}
    internal var purchaseCanceled: () -> Unit = {}
    internal var purchaseFailed: (Throwable) -> Unit = {}
    internal var failedToBeginFlow: (Throwable) -> Unit = {}

    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { purchaseSucceed = block }
    fun purchaseCanceled(block: () -> Unit) { purchaseCanceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { purchaseFailed = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { failedToBeginFlow = block }
}

class PurchaseQueryCallback {
    internal var querySucceed: (List<PurchaseInfo>) -> Unit = {}
    internal var queryFailed: (Throwable) -> Unit = {}

    fun querySucceed(block: (List<PurchaseInfo>) -> Unit) { querySucceed = block }
    fun queryFailed(block: (Throwable) -> Unit) { queryFailed = block }
}
