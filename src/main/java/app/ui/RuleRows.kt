/*
 * The rule rows of the filter screen, moved out of ContentLambda kinds 0 and 1 (which call them):
 * the built-in rules with their category, and the user's rules with their conditions. Also the
 * colour pair of a category's icon.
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
private fun ruleTrailing(rule: FilterRule, onOpen: Function2<*, *, *>, expanded: Boolean) = { c: Any?, _: Any? ->
    ActionBar.Toggle(rule.enabled, if (expanded) { on: Boolean -> (onOpen as (Any?, Any?) -> Any?)(rule, on) } else null, false, c as Composer, 0, 4)
}

@Suppress("UNCHECKED_CAST")
fun builtInRuleRows(primary: Any?, secondary: Any?, resources: ChatEventHandler, theme: Any?, formatter: Any?, counts: Any?, callback: Any?, onDetail: Any?, expanded: Boolean, composerArg: Any?, changedArg: Any?): Any {
        val rules = primary as List<*>
        val colors = theme as AppColors
        val colorScheme = secondary as ColorScheme
        val textFormatter = formatter as DateFormatter
        val ruleCounts = counts as Map<*, *>
        val selection = callback as MutableState<*>
        val onOpen = onDetail as Function2<*, *, *>
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Rules without a category are dropped before indexing, so index counts only
            // the rows shown. For rules [no category, A, B], row A gets index 0 and no
            // divider, and row B gets index 1 and a divider.
            rules.filter { (it as FilterRule).builtIn != null }.forEachIndexed { index, item ->
                val rule = item as FilterRule
                val category = rule.builtIn!!
                val strings = resources
                // The icon follows the category's ordinal. Only ordinals 0 to 3 are
                // mapped, and any other ordinal throws NoWhenBranchMatchedException, so a
                // new category needs a branch here and in the description below.
                val icon = when (category.ordinal) {
                    0 -> "password"
                    1 -> "account_balance"
                    2 -> "cell_tower"
                    3 -> "campaign"
                    else -> throw NoWhenBranchMatchedException()
                }
                val title = strings.categoryName(category)
                val showDivider = index > 0
                val folderColors = categoryColors(colors, rule.category)
                // The tint is the second colour of the folder's colour pair when
                // categoryColors returns one, and the scheme's primary colour
                // otherwise.
                val tint = if (folderColors != null) folderColors.second else colorScheme.primary
                val actionText = strings.actionName(rule.action)
                // A rule missing from the counts map shows a count of 0: the lookup
                // returns null, so countLabel receives the string "0".
                val count = ruleCounts[rule.id] as Int?
                val summary = textFormatter.format(strings.countLabel(actionText, (count ?: 0).toString()))
                val farsi = strings.isFarsi
                // The second subtitle line is fixed text per category ordinal. The escaped
                // Farsi literal is used when strings.isFarsi is true and the English
                // literal otherwise.
                val description = when (category.ordinal) {
                    0 -> if (farsi) "\u06a9\u062f \u0648\u0631\u0648\u062f\u060c \u0631\u0645\u0632 \u067e\u0648\u06cc\u0627 \u0648 \u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f"
                        else "Login codes, one-time passwords and verification"
                    1 -> if (farsi) "\u0628\u0631\u062f\u0627\u0634\u062a\u060c \u0648\u0627\u0631\u06cc\u0632\u060c \u0645\u0627\u0646\u062f\u0647 \u0648 \u062e\u0631\u06cc\u062f \u0628\u0627 \u06a9\u0627\u0631\u062a"
                        else "Withdrawals, deposits, balances and card purchases"
                    2 -> if (farsi) "\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644\u060c \u0627\u06cc\u0631\u0627\u0646\u0633\u0644\u060c \u0631\u0627\u06cc\u062a\u0644\u061b \u0628\u0633\u062a\u0647 \u0648 \u0634\u0627\u0631\u0698"
                        else "MCI, Irancell, Rightel; bundles and top-ups"
                    3 -> if (farsi) "\u062a\u062e\u0641\u06cc\u0641\u060c \u062c\u0634\u0646\u0648\u0627\u0631\u0647\u060c \u00ab\u0644\u063a\u0648\u06f1\u06f1\u00bb \u0648 \u0644\u06cc\u0646\u06a9 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a\u06cc"
                        else "Discounts, campaigns, opt-out tails and ad links"
                    else -> throw NoWhenBranchMatchedException()
                }
                val subtitle = summary + "\n" + description
                // The click handler lives in a remembered slot and is rebuilt only when
                // the rule changes or the slot is still empty. Slots are positional, one
                // per row, so when rows shift position each row compares against the
                // previous occupant's rule and rebuilds its handler.
                val ruleChanged = composer.changed(rule)
                var onClick = composer.rememberedValue()
                if (ruleChanged || onClick === Composer.Empty) {
                    onClick = { (selection as MutableState<Any?>).value = rule }
                    composer.updateRememberedValue(onClick)
                }
                // SettingsRow receives the remembered handler and a trailing composable
                // built from ruleTrailing and the expanded flag.
                Widgets.SettingsRow(
                    icon, title, null, subtitle, showDivider, tint, 0L, 0L, null, false, onClick as Function0<*>,
                    composableLambda(composer, 167641751, true, ruleTrailing(rule, onOpen, expanded)),
                    composer, 0, 48, 964
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
}

@Suppress("UNCHECKED_CAST")
fun userRuleRows(primary: Any?, secondary: Any?, resources: ChatEventHandler, theme: Any?, formatter: Any?, counts: Any?, callback: Any?, onDetail: Any?, expanded: Boolean, composerArg: Any?, changedArg: Any?): Any {
        val rules = primary as ArrayList<*>
        val colorScheme = secondary as ColorScheme
        val colors = theme as AppColors
        val textFormatter = formatter as DateFormatter
        val ruleCounts = counts as Map<*, *>
        val onToggle = callback as Function1<*, *>
        val onOpen = onDetail as Function2<*, *, *>
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val empty = rules.isEmpty()
            val strings = resources
            if (empty) {
                // Both branches open a replace group with their own key, and the single
                // endReplaceGroup after them closes whichever one was opened. This keeps
                // the group structure balanced when the list switches between empty and
                // filled.
                composer.startReplaceGroup(-1751009907)
                // The empty state is a full-width column padded 20dp, with children 6dp
                // apart and centred horizontally: an icon, the no-rules title and the
                // hint.
                val modifier = Modifier.fillMaxWidth(1f).padding(20.dp)
                val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.CenterHorizontally, composer, 54)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                // Node emission follows a fixed sequence: start a reusable node, then
                // create it when inserting or reuse the existing one otherwise. Next it
                // applies the measure policy, composition locals, key hash and modifier,
                // then emits the children, and endNode must close it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                UiKit.Symbol("rule", null, 28, colorScheme.primary, false, null, composer, 390, 50)
                Text(
                    strings.noRulesTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    UiKit.textStyle(14, FontWeight.Medium, colorScheme.onSurface), composer, 0, 0, 131070
                )
                Text(
                    strings.noRulesHint, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    UiKit.textStyle(12, color = colors.textSecondary, lineHeight = 1.6f), composer, 0, 0, 131070
                )
                composer.endNode()
            } else {
                composer.startReplaceGroup(-1761555115)
            }
            composer.endReplaceGroup()
            // For an empty list this loop emits nothing, so the empty state is the only
            // content.
            rules.forEachIndexed { index, item ->
                val rule = item as FilterRule
                var name = rule.name
                val action = rule.action
                // A blank name, including one made only of whitespace, is shown as the
                // untitled-rule string.
                if (name.isBlank()) {
                    name = strings.untitledRule
                }
                val showDivider = index > 0
                // Conditions with blank values are dropped. The rest are rendered as their
                // scope label, match mode and value (MessageCallback kind 1) and joined with " + " when matchAll is set and "
                // / " otherwise. For rendered conditions A and B with matchAll true, the
                // text before formatting is "A + B".
                val conditions = rule.conditions.filter { !(it as RuleCondition).value.isBlank() }
                val conditionText = textFormatter.format(
                    conditions.joinToString(if (rule.matchAll) " + " else " / ", transform = MessageCallback(strings, 1) as (Any?) -> CharSequence)
                )
                val block = RuleAction.BLOCK
                var actionText = strings.actionName(action)
                // Only non-block actions name a folder: the action name, a separator and
                // the folder name. BLOCK shows the action name alone.
                if (action != block) {
                    actionText = actionText + " \u00b7 " + strings.folderName(rule.category)
                }
                val count = ruleCounts[rule.id] as Int?
                val subtitle = conditionText + "\n" +
                    textFormatter.format(strings.countLabel(actionText, (count ?: 0).toString()))
                // Block rules take the danger colour; every other action takes the
                // scheme's primary colour.
                val tint = if (action == block) colors.danger else colorScheme.primary
                // The handler is rebuilt when either the toggle callback instance or the
                // rule changes. Using or rather than || makes both changed calls run every
                // time, so the composer records both values on every pass.
                val inputsChanged = composer.changedInstance(onToggle) or composer.changed(rule)
                var onClick = composer.rememberedValue()
                if (inputsChanged || onClick === Composer.Empty) {
                    onClick = { (onToggle as (Any?) -> Any?)(rule) }
                    composer.updateRememberedValue(onClick)
                }
                Widgets.SettingsRow(
                    "rule", name, null, subtitle, showDivider, tint, 0L, 0L, null, false, onClick as Function0<*>,
                    composableLambda(composer, -1461732338, true, ruleTrailing(rule, onOpen, expanded)),
                    composer, 6, 48, 964
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
}
