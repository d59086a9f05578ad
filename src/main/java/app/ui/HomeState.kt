package app.ui

/** What the home screen shows. */
data class HomeState(
    val pinned: List<Any>,
    val others: List<Any>,
    val unreadTotal: Int,
    val categoryUnread: Map<*, *>,
    val drafts: Map<*, *>,
    val loaded: Boolean,
    val multiSim: Boolean,
    val reminders: Set<Any>,
)
