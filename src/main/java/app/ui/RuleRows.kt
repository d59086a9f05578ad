/*
 * What the filter screen's rule rows (ContentLambda kinds 0 and 1) and the rule editor share: the
 * colour pair and icon of a category, and a rule's switch.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward as ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.FilterRule
import app.filter.FilterScope
import app.filter.ThreadCategory
import app.filter.FilterAction as RuleAction
import app.filter.RuleCondition

/** The icon colours (container, content) of a category with its own hue, else null. */
fun categoryColors(colors: AppColors, category: ThreadCategory): Pair<Long, Long>? = when (category) {
    ThreadCategory.OTP -> colors.otpContainer to colors.otp
    ThreadCategory.BANK -> colors.bankContainer to colors.bank
    ThreadCategory.PROMO -> colors.promoContainer to colors.promo
    else -> null
}

/** The icon of a category; null for those shown with the person icon. */
fun categoryIcon(category: ThreadCategory): String? = when (category) {
    ThreadCategory.OTP -> "password"
    ThreadCategory.BANK -> "account_balance"
    ThreadCategory.OPERATOR -> "cell_tower"
    ThreadCategory.PROMO -> "campaign"
    ThreadCategory.SERVICE -> "support_agent"
    ThreadCategory.CONTACTS -> "contacts"
    ThreadCategory.BILLS -> "receipt_long"
    ThreadCategory.BULK -> "groups"
    else -> null
}

/** A rule's switch: on while the rule is enabled, usable while the filter is on. */
fun ruleTrailing(rule: FilterRule, onOpen: Function2<*, *, *>, expanded: Boolean) = { c: Any?, _: Any? ->
    ActionBar.Toggle(rule.enabled, if (expanded) { on: Boolean -> (onOpen as (Any?, Any?) -> Any?)(rule, on) } else null, false, c as Composer, 0, 4)
}


