package app.filter

/** A user-defined category, e.g. "شغل" or "اشتراک". */
data class CustomCategory(
    val id: Long,
    val name: String,
    val icon: String,
    val color: Int,
    /** Addresses assigned to this category. */
    val contacts: List<String>,
    /** Keywords assigned to this category. */
    val keywords: List<String>,
    val notify: NotificationSettings,
)
