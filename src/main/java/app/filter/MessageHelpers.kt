/*
 * Computes an undo deadline and per-address rule values. Addresses are keyed so that differently
 * written forms of one number share one map entry.
 */
package app.filter

// -----------------------------------------------------------------------------
//  Message helpers: undo deadline, snooze options and per-address rule lookup.
// -----------------------------------------------------------------------------

val SNOOZE_OPTIONS = listOf(10, 30, 60, 24 * 60, 3 * 24 * 60) // minutes

/** Deadline of the undo window, or null when it is off or the message is pending undo or being sent. */
fun undoDeadline(m: Message, undoWindowMinutes: Int): Long? =
    if (undoWindowMinutes > 0 && m.status != MessageStatus.PENDING_UNDO && m.status != MessageStatus.SENDING)
        /**
         * Converts minutes to milliseconds as a Long; for example, 5 minutes adds 300000.
         */
        m.timestamp + undoWindowMinutes * 60_000L else null

/** Key of an address: trimmed lower case for sender names, the normalized number otherwise. */
fun normalizeAddress(address: String): String {
    // Sender names are matched regardless of case and surrounding spaces.
    if (address.any { it.isLetter() }) return address.trim().lowercase()
    val normalized = PhoneNumbers2.normalize(address)
    // An address with neither letters nor digits is kept as its trimmed text.
    if (normalized.isEmpty()) return address.trim()
    return normalized
}

/** Rule value stored for the address, 0 when there is none. */
fun ruleFor(address: String, rules: Map<String, Int>): Int = rules[normalizeAddress(address)] ?: 0
