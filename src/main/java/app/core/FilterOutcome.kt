package app.core

/** Why showMessageNotification did or did not post a message: the first check that stopped it, or the post's result. */
enum class FilterOutcome { CHAT_OPEN, NOTIFICATIONS_OFF, MUTED, NO_PERMISSION, NOTIFIED, ERROR }
