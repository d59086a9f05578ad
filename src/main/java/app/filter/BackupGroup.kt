package app.filter

/** One phone contact: its numbers, how often it was contacted, and its given and family names. */
data class BackupGroup(
    val id: Long,
    val name: String,
    val numbers: List<String>,
    val timesContacted: Int,
    val givenName: String,
    val familyName: String,
)
