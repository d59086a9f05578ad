package app.filter

/** A message to send later to one or more recipients from a SIM slot (-1 for the default). */
data class ScheduledMessage(
    val id: Long,
    val recipients: List<String>,
    val name: String,
    val body: String,
    val sendAt: Long,
    val simSlot: Int,
    val repeat: RepeatInterval,
)
