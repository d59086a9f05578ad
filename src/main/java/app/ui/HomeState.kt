package app.ui

/** What the home screen shows. */
data class HomeState(
    val pinned: List<Any>,
    val others: List<Any>,
    val unreadTotal: Int,
    val categoryUnread: Map<Any, Any>,
    val drafts: Map<Any, Any>,
    val loaded: Boolean,
    val multiSim: Boolean,
    val reminders: Set<Any>,
)
