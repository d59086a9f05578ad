/*
 * Draws one section into a ColumnScope, chosen by variant. Variant 0 shows one summary row with
 * the item count and a rough size for the list in itemsState. Any other variant lists each item as
 * a rule row with a close button. Items are read from itemsState on each composition, so the rows
 * follow the list. Every action here only sets dialogState (to true, or to the rule whose close
 * button was tapped) and leaves the handling to whoever observes it.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.PhoneNumbers2
import app.filter.ConversationItem as TrashedMessage

class ThreadActionsContent(
    private val variant: Int,
    private val strings: AppStrings,
    private val sizes: AppColors,
    private val itemsState: State<List<Any>>,
    private val formatter: DateFormatter,
    private val dialogState: MutableState<*>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (variant) {
            0 -> {
                // Label text is picked between Persian and English by strings.isPersian.
                val isFarsi = strings.isPersian

                // In this branch every item must be a TrashedMessage, or the cast below throws.
                val fileRules = itemsState.value

                val totalCount = fileRules.size.toString()
                // Rough storage estimate per item.
                val totalSize = fileRules.sumOf { item -> (item as TrashedMessage).body.length * 2L + 200 }
                // For example, bodies of 10 and 0 characters give (20+200)+(0+200) = 420 before
                // formatting.
                val fmtSize = formatter.formatCount(totalSize)

                val statsLabel = if (isFarsi)
                    "$totalCount مورد · $fmtSize"
                else
                    "$totalCount items · $fmtSize"

                // The whole label is localized after assembly, so the count and size digits are
                // converted together.
                val localized = formatter.localize(statsLabel)

                // onClick is null when the list is empty, so the row only opens the dialog when
                // there is something to act on.
                SettingsRow(
                    "delete_forever",
                    strings.emptyTrashTitle,
                    subtitle = localized,
                    iconTint = sizes.textMuted,
                    subtitleColor = sizes.textMuted,
                    onClick = if (fileRules.isNotEmpty()) remember { { (dialogState as MutableState<Any?>).value = true } } else null
                )
            }
            else -> {
                val isFarsi = strings.isPersian
                // In this branch every item must be a BlockRule, or the cast below throws.
                val fileRules = itemsState.value

                // ---------- EMPTY STATE ----------
                if (fileRules.isEmpty()) {
                    // An empty list shows only this placeholder row, and the loop below then draws
                    // nothing.
                    SettingsRow(
                        "block",
                        strings.noBlockedItems,
                        iconTint = sizes.textMuted
                    )
                }

                fileRules.forEachIndexed { index, item ->
                    val rule = item as BlockRule
                    val rc = rule.blockedCount.toString()

                    val icon: String
                    val title: String
                    val subtitle: String

                    // NUMBER values are normalized and then localized, PREFIX values are
                    // localized unchanged, and every other type is shown in guillemets without
                    // localizing.
                    when (rule.type) {
                        BlockRuleType.NUMBER -> {
                            title = "\u2066${formatter.localize(PhoneNumbers2.normalize(rule.value))}\u2069"
                            subtitle = if (isFarsi) "شماره · $rc پیام مسدود" else "Number · $rc blocked"
                            icon = "phone_disabled"
                        }
                        BlockRuleType.PREFIX -> {
                            title = "\u2066${formatter.localize(rule.value)}\u2069"
                            subtitle = if (isFarsi) "پیش\u200cشماره خدماتی · $rc پیام" else "Service prefix · $rc messages"
                            icon = "dialpad"
                        }
                        else -> {
                            title = "«${rule.value}»"
                            subtitle = if (isFarsi) "کلمه کلیدی · $rc پیام" else "Keyword · $rc messages"
                            icon = "text_fields"
                        }
                    }

                    // Only rows after the first get a divider, so none sits above the top row.
                    val showDivider = index > 0

                    SettingsRow(
                        icon,
                        title,
                        subtitle = formatter.localize(subtitle),
                        showDivider = showDivider,
                        iconTint = sizes.textMuted,
                        trailing = {
                            IconButton(onClick = { (dialogState as MutableState<Any?>).value = rule }) {
                                // The rule value serves as the button's accessibility description,
                                // and tapping the button sets dialogState to the rule.
                                Icon(Icons.Default.Close, contentDescription = rule.value, tint = sizes.mutedText)
                            }
                        }
                    )
                }
            }
        }
    }
}
