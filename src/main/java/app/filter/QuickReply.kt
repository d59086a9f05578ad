package app.filter

/** A canned reply offered in the chat screen, in the message notification, or both. */
data class QuickReply(
    val id: Long,
    val text: String,
    val isDefault: Boolean,
    val showInChat: Boolean,
    val showInNotification: Boolean,
    val personal: Boolean,
    val instant: Boolean,
)
