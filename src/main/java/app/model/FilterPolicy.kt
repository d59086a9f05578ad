package app.model

/** The cleanup's cutoff: messages older than six months, one year, two years, or a chosen date. */
enum class FilterPolicy(val months: Long) { SIX_MONTHS(6), ONE_YEAR(12), TWO_YEARS(24), CUSTOM(0) }
