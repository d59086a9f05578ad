/*
 * One-argument callback on AppStrings whose kind selects the job: 0 returns the label for a
 * ChatKey, 1 builds a text that describes a RuleCondition, and any other kind passes
 * semanticsLabel as the contentDescription of a SemanticsPropertyReceiver and returns Unit.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.filter.ChatKey
import app.filter.FilterScope
import app.filter.RuleCondition

class MessageCallback(val viewModel: AppStrings, val kind: Int) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        val text = p
        when (kind) {
            0 -> {
                val label = viewModel.chatKeyLabel(text as ChatKey)
                return label
            }
            1 -> {
                val scheduledText = text as RuleCondition
                // Only FilterScope.SENDER takes senderScopeLabel; every other scope gets
                // otherScopeLabel.
                val scopeLabel = if (scheduledText.kind == FilterScope.SENDER) viewModel.senderScopeLabel else viewModel.otherScopeLabel
                val typeLabel = viewModel.fieldLabel(scheduledText.field)
                return "$scopeLabel $typeLabel \u00ab${scheduledText.needle}\u00bb"
            }
            else -> {
                val text1 = text as SemanticsPropertyReceiver
                text1.contentDescription = viewModel.semanticsLabel
                return Unit
            }
        }
    }
}
