package app.filter

/** A domain the user has marked, with when it was added and a name for it. */
data class MarkedDomain(
    val domain: String,
    val addedAt: Long,
    val name: String,
) : java.io.Serializable
