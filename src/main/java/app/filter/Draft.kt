package app.filter

/** The unsent text of a thread; the drafts list sorts by updatedAt. */
data class Draft(val threadId: Long, val body: String, val updatedAt: Long = System.currentTimeMillis())
