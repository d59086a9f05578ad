package app.sms

/** One demo contact of offline mode: its thread id, address, names and whether it is saved. */
data class FlagEntry(val id: Long, val address: String, val nameFa: String, val nameEn: String, val flagged: Boolean)
