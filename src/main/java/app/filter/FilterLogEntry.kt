package app.filter

/** A message a filter rule acted on, with the rule and what it did. */
data class FilterLogEntry(
    val address: String,
    val body: String,
    val timestamp: Long,
    val ruleId: Long,
    val builtIn: RuleCategory?,
    val ruleName: String,
    val action: FilterAction,
    val category: ThreadCategory,
)
