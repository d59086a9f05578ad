package app.filter

import java.time.LocalDate

/** What a cleanup run is allowed to touch. */
data class CleanupOptions(
    /** Only messages before this date are considered. */
    val before: LocalDate,
    /** Which chat groups may be cleaned. */
    val groups: Set<String>,
    /** Whether starred messages are kept. */
    val keepStarred: Boolean,
    /** Whether pinned ones are kept. */
    val keepPinned: Boolean,
)
