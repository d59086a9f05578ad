package app.filter

/** How a rule condition compares its value. */
enum class MatchMode { CONTAINS, STARTS_WITH, EQUALS, REGEX }
