package app.filter

/** A single organization in the verified directory. */
data class OfficialDomain(
    val domain: String,
    val fa: String,
    val en: String,
    val group: DirectoryCategory,
    val icon: String,
)
