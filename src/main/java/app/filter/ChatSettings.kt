package app.filter

/**
 * One thread's own settings. A null category leaves the thread in its classified folder; custom
 * is the id of a user-defined category it was moved to.
 */
data class ChatSettings(
    val pinned: Boolean = false,
    val muted: Boolean = false,
    val archived: Boolean = false,
    val sim: Int = -1,
    val category: ThreadCategory? = null,
    val custom: Long? = null,
    val safe: Boolean = false,
)
