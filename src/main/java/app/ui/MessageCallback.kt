/*
 * One-argument callback on AppStrings whose kind selects the job: 0 returns the label for a
 * ChatKey, 1 builds a text that describes a RuleCondition, and any other kind passes
 * semanticsLabel to t2.w_2.b with a SemanticsPropertyReceiver and returns Unit.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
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
                t2.w_2.b(text1, viewModel.semanticsLabel)
                return Unit
            }
        }
    }
}
