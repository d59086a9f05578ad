package app.filter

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
)
