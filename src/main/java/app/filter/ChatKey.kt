package app.filter

/** The cleanup and auto-delete groups are the thread categories (MessageCallback kind 0). */
typealias ChatKey = ThreadCategory
