/*
 * Renders the chats section as a header row followed by one reorderable row per chat key. Each key
 * resolves first to a built-in SmsCategories value and, failing that, to a custom category looked
 * up by id. Rows share selectedIndex and dragOffset with PointerInputHandler, so the row being
 * dragged is lifted and drawn above the others. Conversation counts come from messageCounts and
 * are formatted through dateFormatter.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import app.filter.CustomCategory
import app.filter.SmsCategories
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableFloatState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

@Composable
fun ColumnScope.ChatListSection(
    colors: ColorScheme, strings: AppStrings, chatKeys: ArrayList<String>, selectedIndex: MutableState<Int?>,
    dragOffset: MutableFloatState, dragAccumulator: Float, onItemClick: (Int, Float) -> Unit,
    dateFormatter: DateFormatter, messageCounts: Map<String, Int>, selectedChatIds: Set<String>,
    customCategories: List<CustomCategory>, onBulkClick: (SmsCategories) -> Unit, palette: AppColors,
    onRuleEdit: (CustomCategory) -> Unit, onRuleDelete: (CustomCategory) -> Unit
) {
    val isPersian = strings.isPersian
    SettingsItem("chat", Pair(colors.primaryContainer, colors.onPrimaryContainer), strings.chatsTitle, strings.chatsSubtitle, "lock")
    chatKeys.forEachIndexed { index, chatKey ->
        val isDragged = selectedIndex.value == index
        Column(
            modifier = Modifier
                .zIndex(if (isDragged) 1f else 0f)
                .graphicsLayer(remember(isDragged) { DragLayerBlock(isDragged, dragOffset, 0) })
                .background(if (isDragged) colors.surfaceContainer else Color.Transparent, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemDivider()
            // The handler is rebuilt when the index, accumulator, key list or callback changes,
            // and since it is also a pointerInput key, the detector restarts with it.
            val dragHandler = remember(index, dragAccumulator, chatKeys, onItemClick) {
                PointerInputHandler(index, selectedIndex, dragOffset, dragAccumulator, chatKeys, onItemClick, 0)
            }
            // Restarts the drag detector whenever the number of chats changes
            val dragModifier = Modifier.pointerInput(chatKeys.size, dragHandler)
            // A built-in category takes precedence over a custom id. A key that matches neither,
            // or a custom id with no matching rule, renders only the divider.
            val category = SmsCategories.fromKey(chatKey)
            val customCategoryId = SmsCategories.customIdFromKey(chatKey)
            val rule = customCategoryId?.let { customCategories.find { it.id == customCategoryId } }
            // A key missing from messageCounts shows as 0 conversations.
            val actualCount = messageCounts[chatKey] ?: 0
            val countText = dateFormatter.formatNumber(actualCount)

            if (category != null) {
                val isSelected = selectedChatIds.contains(chatKey)
                // Falls back to the "person" icon when categoryIcon returns null.
                val icon = categoryIcon(category) ?: "person"
                val appColors = LocalAppColors.current
                // Ordinal 0 uses pair 0, ordinals 4 and 5 share pair 1, and any other ordinal uses
                // categoryColors or falls back to pair 2. iconColorPairs therefore needs at least
                // three entries.
                val iconColors = when (category.ordinal) {
                    0 -> appColors.iconColorPairs[0]
                    4, 5 -> appColors.iconColorPairs[1]
                    else -> categoryColors(appColors, category) ?: appColors.iconColorPairs[2]
                }
                val title = strings.categoryTitle(category)
                val countLabel = if (isPersian) {
                    countText + " \u06af\u0641\u062a\u200c\u0648\u06af\u0648 \u00b7 \u062f\u0633\u062a\u0647 \u067e\u06cc\u0634\u200c\u0641\u0631\u0636"
                } else {
                    // For example, a count of 12 gives "12 conversations · built-in".
                    countText + " conversations \u00b7 built-in"
                }
                // Only described categories get a description prefix. A described category whose
                // ordinal is not 6, 7 or 9 gets an empty description, so its subtitle starts with
                // " · ".
                val subtitle = if (SmsCategories.describedCategories.contains(category)) {
                    val description = when (category.ordinal) {
                        6 -> if (isPersian) "\u067e\u06cc\u0627\u0645 \u0647\u0645\u0647 \u06a9\u0633\u0627\u0646\u06cc \u06a9\u0647 \u062f\u0631 \u0645\u062e\u0627\u0637\u0628\u0627\u0646 \u0647\u0633\u062a\u0646\u062f" else "Everyone saved in your contacts"
                        7 -> if (isPersian) "\u0634\u0645\u0627\u0631\u0647\u200c\u0647\u0627\u06cc \u0645\u0648\u0628\u0627\u06cc\u0644 (\u06f0\u06f9\u2026) \u06a9\u0647 \u062f\u0631 \u0645\u062e\u0627\u0637\u0628\u0627\u0646 \u0646\u06cc\u0633\u062a\u0646\u062f" else "Mobile numbers (09\u2026) not in your contacts"
                        9 -> if (isPersian) "\u06af\u0641\u062a\u06af\u0648\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u067e\u06cc\u0627\u0645 \u0627\u0631\u0633\u0627\u0644 \u0627\u0646\u0628\u0648\u0647 \u062f\u0627\u0631\u0646\u062f\u061b \u0628\u0639\u062f \u0627\u0632 \u0627\u0648\u0644\u06cc\u0646 \u0627\u0631\u0633\u0627\u0644 \u0627\u0646\u0628\u0648\u0647 \u062f\u06cc\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f" else "Chats with a bulk-sent message; shows after your first bulk send"
                        else -> ""
                    }
                    description + " \u00b7 " + countLabel
                } else {
                    countLabel
                }
                // Built-in rows pass the selection state, which both highlights the row and drives
                // the bulk actions.
                SettingsItem(icon, iconColors, title, subtitle, "drag_indicator", dragModifier, isSelected) {
                    BulkCategoryActions(isSelected, onBulkClick, chatKey, strings, palette)
                }
            } else if (rule != null) {
                val color = customCategoryColor(rule)
                // This counts how many of the two rule lists are non-empty, giving 0 to 2, not the
                // number of entries in them. For example, senders present and keywords empty gives
                // "1".
                val ruleCount = dateFormatter.formatNumber(
                    (if (rule.contacts.isNotEmpty()) 1 else 0) + (if (rule.keywords.isNotEmpty()) 1 else 0)
                )
                val subtitle = if (isPersian) {
                    countText + " \u06af\u0641\u062a\u200c\u0648\u06af\u0648 \u00b7 " + ruleCount + " \u0642\u0627\u0646\u0648\u0646"
                } else {
                    countText + " conversations \u00b7 " + ruleCount + " rules"
                }
                // Custom rows pass no selection flag. Their icon pair is derived from the rule's
                // own color.
                SettingsItem(
                    rule.icon, Pair(lerp(color, Color.White, 0.82f), color), rule.name, subtitle,
                    "drag_indicator", dragModifier
                ) {
                    CustomCategoryActions(onRuleEdit, rule, strings, palette, onRuleDelete)
                }
            }
        }
    }
}
