package app.filter

/**
 * A message, or a whole thread of count messages when whole is set, moved to the trash at
 * deletedAt; it keeps what restoring it needs.
 */
data class ConversationItem(
    val id: Long,
    val threadId: Long,
    val address: String,
    val name: String,
    val body: String,
    val timestamp: Long,
    val deletedAt: Long,
    val direction: Direction,
    val category: ThreadCategory,
    val whole: Boolean,
    val count: Int,
    val sim: Int,
)
