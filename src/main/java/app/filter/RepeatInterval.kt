package app.filter

/** How a reminder repeats. */
enum class RepeatInterval { NONE, DAILY, WEEKLY, MONTHLY }
