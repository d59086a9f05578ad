/*
 * Holds one inbox row for a thread: its addresses, latest snippet and status, unread count,
 * categories and per-thread flags such as pinned, muted, archived and the phishing marks.
 * firstAddress returns an empty string when the thread has no addresses.
 */
package app.filter

/** A one-to-one or group conversation, as shown in the inbox. */
data class Conversation(
    val threadId: Long,
    val addresses: List<String>,
    val displayName: String,
    val snippet: String,
    val snippetFromMe: Boolean,
    val lastStatus: MessageStatus,
    val timestamp: Long,
    val unreadCount: Int,
    val category: ThreadCategory,
    val pinned: Boolean = false,
    val muted: Boolean = false,
    val archived: Boolean = false,
    val simSlot: Int = -1,
    val canReply: Boolean,
    val isContact: Boolean,
    /** The custom category this thread belongs to, if any. */
    val customCategoryId: Long? = null,
    val phishing: RiskLevel = RiskLevel.NORMAL,
    val phishingSafe: Boolean = false,
    val bulk: Boolean = false,
) {
    fun firstAddress(): String = addresses.firstOrNull().orEmpty()

    /** A thread with several addresses: its links open with no warning. */
    val isGroup: Boolean get() = addresses.size > 1
}
