package app.filter

import java.security.MessageDigest
import java.util.Base64

/**
 * The encrypted-chat record of one address. Keys are Base64: our pair, the peer's public key, and
 * in displayName and nickname the current and the previous shared key.
 */
data class ContactInfo(
    val address: String,
    val status: ReferralStatus,
    val publicKey: String? = null,
    val privateKey: String? = null,
    val peerKey: String? = null,
    val displayName: String? = null,
    val nickname: String? = null,
    val requestedAt: Long,
    val verified: Boolean,
    val trial: Boolean = false,
) {
    /** ACTIVE with the peer's key; the SHA-256 of both public keys in fixed order becomes the current key, the old one the previous. */
    fun establish(peer: String, now: Long) = copy(
        status = ReferralStatus.ACTIVE,
        peerKey = peer,
        displayName = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(combineKeys(publicKey!!, peer))),
        nickname = displayName,
        requestedAt = now,
    )
}
