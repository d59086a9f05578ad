package app.filter

/**
 * The saved item whose ticked fields SearchCallbacks hands on: the name it gives AttachmentEntry
 * (ClipboardItem), whose selection ConversationViewModel.updateSelection keeps.
 */
typealias FilterGroup = ClipboardItem

/** The settings the search results panel reads (SearchCallbacks.kt): Pro, and how often the search ran. */
data class UserSettings(val isPro: Boolean = false, val usageCount: Long = 0L)
