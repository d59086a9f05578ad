package app.filter

/** A stored rule together with how many messages it has stopped. */
data class BlockRule(
	val id: Long,
	val type: BlockRuleType,
	val value: String,
	val blockedCount: Int,
)
