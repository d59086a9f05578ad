package app.filter

/** One message caught by a blocking rule. */
data class BlockedMessage(
    val id: Long,
    val address: String,
    val body: String,
    val timestamp: Long,
    val ruleId: Long,
)
