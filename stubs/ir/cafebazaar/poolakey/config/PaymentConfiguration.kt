/* Stand-in for Poolakey's configuration classes (see ir.cafebazaar.poolakey.Payment). */
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String) : SecurityCheck()
    object Disable : SecurityCheck()
}
