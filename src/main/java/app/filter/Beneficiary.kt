package app.filter

/** A saved reply address that notification quick replies offer while enabled. */
data class Beneficiary(val id: Long, val address: String, val enabled: Boolean = true)
