package app.filter

/** An entry of a message list keyed by id: its sender's address, text, reaction and time (the members its readers use). */
data class ReactionEntry(
    @JvmField val id: Long,
    @JvmField val address: String,
    @JvmField val text: String,
    @JvmField val reaction: String,
    @JvmField val timestamp: Long,
)
