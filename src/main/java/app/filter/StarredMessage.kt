package app.filter

/** A copy of a starred message, kept apart from the SMS provider. */
data class StarredMessage(
    val id: Long,
    val threadId: Long,
    val address: String,
    val name: String,
    val body: String,
    val timestamp: Long,
    val category: ThreadCategory,
)
