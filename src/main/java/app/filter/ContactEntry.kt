package app.filter

/** A contact as its list shows it: id, address, name and the user's tags (the members its readers use). */
data class ContactEntry(
    @JvmField val id: Long,
    @JvmField val address: String,
    @JvmField val name: String,
    @JvmField val tags: Set<String>,
)
