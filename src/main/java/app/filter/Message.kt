package app.filter

/** One SMS of a thread. */
data class Message(
    val id: Long,
    val threadId: Long,
    val address: String,
    val body: String,
    val timestamp: Long,
    val direction: Direction,
    val status: MessageStatus,
    val read: Boolean,
    val subId: Int,
    val pending: Boolean = false,
)
