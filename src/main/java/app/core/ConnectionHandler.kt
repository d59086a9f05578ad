/*
 * Callbacks for the payment service connection. Kind 0 registers them: success goes to
 * PaymentFactory kind 1, disconnect to PaymentFactory kind 2, and failure to this class with any
 * other kind. That failure branch marks the user as not purchased and reports BAZAAR_UNAVAILABLE.
 */
package app.core

import ir.cafebazaar.poolakey.callback.ConnectionCallback

class ConnectionHandler(
    val manager: PaymentManager,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> (target as ConnectionCallback).apply {
                connectionSucceed(PaymentFactory(manager, 1) as () -> Unit)
                connectionFailed(ConnectionHandler(manager, 1) as (Throwable) -> Unit)
                disconnected(PaymentFactory(manager, 2) as () -> Unit)
            }
            else -> {
                manager.purchasedState.value = false
                manager.statusFlow.value = ErrorCode.BAZAAR_UNAVAILABLE
            }
        }
        return Unit
    }
}
