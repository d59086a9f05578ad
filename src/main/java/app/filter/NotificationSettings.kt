package app.filter

/** How a custom category notifies. */
enum class NotificationSettings { NORMAL }
