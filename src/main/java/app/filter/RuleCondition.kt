package app.filter

/** One condition of a filter rule: where to look, how to compare and what to look for. */
data class RuleCondition(val scope: FilterScope, val mode: MatchMode, val value: String) {
    /** MessageCallback's names for scope, mode and value. */
    val kind get() = scope
    val field get() = mode
    val needle get() = value
}
