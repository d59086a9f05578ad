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
    /** In the thread's list of reaction entries (MessageFlagUpdater). */
    @JvmField val threaded: Boolean = false,
    /** Blocked by the user (MessageFlagUpdater). */
    @JvmField val blocked: Boolean = false,
    /** Pinned in its thread (MessageFlagUpdater). */
    @JvmField val pinned: Boolean = false,
)
