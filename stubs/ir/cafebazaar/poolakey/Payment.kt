/*
 * Stand-in for Cafe Bazaar's Poolakey billing client (ir.cafebazaar.poolakey), which no registry
 * here serves: only the members the app calls. There is no Bazaar app behind it, so it answers
 * unpaid: the connection opens, the purchased-products query returns no purchase, and every purchase
 * fails. Only the tests may hand it another backend.
 */
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(private val context: Context, private val config: PaymentConfiguration) {

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val handlers = ConnectionCallback().apply(callback)
        val connection = Connection(handlers)
        backend.connectionError()?.let { handlers.connectionFailed(it); return connection }
        connection.state = ConnectionState.Connected
        handlers.connectionSucceed()
        return connection
    }

    fun purchaseProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) {
        val handlers = PurchaseCallback().apply(callback)
        backend.purchase(context, request).fold({ handlers.purchaseSucceed(it) }, { handlers.purchaseFailed(it) })
    }

    fun getPurchasedProducts(callback: PurchaseQueryCallback.() -> Unit) {
        PurchaseQueryCallback().apply(callback).querySucceed(backend.purchases(context))
    }

    /** What stands where the Bazaar app would be. */
    interface Backend {
        fun connectionError(): Throwable?
        fun purchase(context: Context, request: PurchaseRequest): Result<PurchaseInfo>
        fun purchases(context: Context): List<PurchaseInfo>
    }

    object Unpaid : Backend {
        override fun connectionError(): Throwable? = null
        override fun purchase(context: Context, request: PurchaseRequest): Result<PurchaseInfo> =
            Result.failure(IllegalStateException("no purchase can be made here"))
        override fun purchases(context: Context): List<PurchaseInfo> = emptyList()
    }

    companion object {
        @JvmStatic
        var backend: Backend = Unpaid
    }
}

enum class ConnectionState { Connected, Disconnected }

class Connection internal constructor(private val handlers: ConnectionCallback) {
    var state: ConnectionState = ConnectionState.Disconnected
        internal set

    fun disconnect() {
        state = ConnectionState.Disconnected
        handlers.disconnected()
    }
}
