/* Stand-in for Poolakey's purchase entities (see ir.cafebazaar.poolakey.Payment). */
package ir.cafebazaar.poolakey.entity

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: PurchaseState,
    val purchaseTime: Long,
    val productId: String,
    val originalJson: String,
    val dataSignature: String,
)

enum class PurchaseState { PURCHASED, REFUNDED }
