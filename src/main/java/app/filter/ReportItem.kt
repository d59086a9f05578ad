/*
 * One message with the rule, action and category recorded for it.
 */
package app.filter

data class ReportItem(
	val address: String,
	val name: String,
	val body: String,
	val timestamp: Long,
	val ruleId: Long,
	val builtIn: RuleCategory?,
	val ruleName: String,
	val action: FilterAction,
	val category: ThreadCategory,
)
