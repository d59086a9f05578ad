package app.filter

/** A reminder scheduled for a chat thread. */
data class Reminder(
    val threadId: Long,
    val address: String?,
    val displayName: String,
    val at: Long,
    val note: String,
    val repeat: RepeatInterval,
) {
    /** A thread has one reminder: it is keyed by its thread (IdFilterFunction kind 8). */
    val id get() = threadId
}
