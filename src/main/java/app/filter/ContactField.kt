package app.filter

/** A contact value that a {{placeholder}} names by its key, its nickname or an alias. */
enum class ContactField(val key: String, val nickname: String, val aliases: List<String>) {
    FIRST_NAME("first_name", "First", listOf("نام")),
    LAST_NAME("last_name", "Last", listOf("نام خانوادگی", "فامیلی")),
    PHONE("phone", "Phone", listOf("شماره", "موبایل"));

    fun valueFor(first: String, last: String, phone: String): String = when (this) {
        FIRST_NAME -> first
        LAST_NAME -> last
        PHONE -> phone
    }
}
