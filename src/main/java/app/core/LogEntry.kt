/*
 * Records one log line with its time, sender, outcome direction and detail text.
 */
package app.core

data class LogEntry(
    val at: Long,
    val sender: String,
    val outcome: LogDirection,
    val detail: String
)
