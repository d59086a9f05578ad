/*
 * Derives password hashes with PBKDF2-HMAC-SHA256 and classifies IP address strings as loopback,
 * link-local or private. It also holds shared timeout choices and one SecureRandom instance.
 */
package app.filter

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** PBKDF2 password hashing and address checks. */
object SecurityUtils {
    private const val PBKDF2_ITERATIONS = 60_000
    private const val PBKDF2_KEY_BITS = 256

    val timeoutOptions = listOf(0, 15, 30, 60)

    fun hashPassword(password: String, salt: String): String {
        // The salt must be Base64, or Base64.getDecoder throws IllegalArgumentException. The
        // result is the 256-bit (32-byte) derived key, encoded as Base64.
        val spec = PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), PBKDF2_ITERATIONS, PBKDF2_KEY_BITS)
        val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return Base64.getEncoder().encodeToString(f.generateSecret(spec).encoded)
    }

    /** Whether the IP address is loopback, link-local or in a private range. */
    fun isPrivateAddress(ip: String): Boolean {
        val octets = ip.removePrefix("::ffff:").split('.').mapNotNull { it.toIntOrNull() }
        if (octets.size == 4) {
            val first = octets[0]
            val second = octets[1]
            if (first == 10 || first == 127 || first == 172 && second in 16..31
                || first == 192 && second == 168 || first == 169 && second == 254) return true
        } else {
            // Anything that does not parse into four numeric parts is treated as IPv6 and matched
            // by its text prefix.
            val lower = ip.lowercase()
            if (lower == "::1" || lower.startsWith("fe80:") || lower.startsWith("fc") || lower.startsWith("fd")) return true
        }
        return false
    }

    val random = SecureRandom()
}
