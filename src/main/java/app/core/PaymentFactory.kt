/*
 * Kind 0 builds the payment client with the application context and a security check based on
 * manager.configKey. Kind 1 runs on connection success: it marks the user as purchased, clears the
 * status and dispatches. Any other kind runs on disconnect and clears the purchased state.
 */
package app.core

import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck

class PaymentFactory(
    val manager: PaymentManager, 
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return Payment(
                manager.context.applicationContext, 
                PaymentConfiguration(
                    SecurityCheck.Enable(manager.configKey)
                )
            )
            1 -> {
                manager.purchasedState.value = true
                manager.statusFlow.value = null
                manager.dispatch {}
            }
            else -> manager.purchasedState.value = false
        }
        return Unit
    }
}
