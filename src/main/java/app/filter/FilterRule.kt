package app.filter

/**
 * A user filtering rule: the conditions to match, the resulting action and
 * the target category.
 */
data class FilterRule(
    val id: Long,
    val name: String,
    val conditions: List<RuleCondition> = emptyList(),
    val matchAll: Boolean = true,
    val action: FilterAction,
    val category: ThreadCategory,
    val enabled: Boolean = true,
    /** built-in rule marker. */
    val builtIn: RuleCategory? = null,
    /** statistics: number of hits and time of the last hit. */
    val hits: Int = 0,
    val lastHitAt: Long = 0,
    /** Rules with a higher priority come first (ComparatorByKind case 3). */
    @JvmField val priority: Int = 0,
)
