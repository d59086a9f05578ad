package app.filter

/** A copy of a starred message, kept apart from the SMS provider (the first commit's Java reads it as ReactionEntry, by field). */
data class StarredMessage(
    @JvmField val id: Long,
    @JvmField val threadId: Long,
    @JvmField val address: String,
    @JvmField val name: String,
    @JvmField val body: String,
    @JvmField val timestamp: Long,
    @JvmField val category: ThreadCategory,
)
