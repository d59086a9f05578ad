/*
 * Provides two column bodies for chat rules. The card shows an auto-delete row that opens a sheet
 * by setting the shared showAutoDeleteSheet flag, plus a paste toggle bound to rule.isEnabled. The
 * sheet body shows the auto-delete title and its options card, and hands that same flag to the
 * options.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.filter.VisualEffect

@Composable
fun ColumnScope.ChatRuleCardContent(
    chatStrings: AppStrings,
    rule: VisualEffect,
    onExceptionrulesClick: (Boolean) -> Unit,
    showAutoDeleteSheet: MutableState<Boolean>,
    colors: x0.f0_2
) {
    // With no keys, one lambda is kept for the composable's lifetime, so the click handler stays
    // stable across recompositions.
    val openSheet = remember { { showAutoDeleteSheet.value = true } }
    SettingsClickItem(
        "auto_delete", chatStrings.autoDeleteTitle, subtitle = chatStrings.autoDeleteSubtitle, onClick = openSheet
    ) {
        AutoDeleteSummary(chatStrings, rule, colors)
    }
    // The wrapper is rebuilt only when onExceptionrulesClick changes, and it forwards the new
    // checked value unchanged.
    val onToggle = remember(onExceptionrulesClick) { { checked: Boolean -> onExceptionrulesClick(checked) } }
    SettingsToggleItem(
        "content_paste_off", chatStrings.disablePasteTitle, rule.isEnabled, onToggle,
        chatStrings.disablePasteSubtitle, true
    )
}

@Composable
fun ColumnScope.AutoDeleteSheetContent(
    chatStrings: AppStrings,
    colors: x0.f0_2,
    rule: VisualEffect,
    onSettingsChange: (Boolean) -> Unit,
    showAutoDeleteSheet: MutableState<Boolean>
) {
    Text(chatStrings.autoDeleteTitle, style = textStyle(20, a3.w_2.l, colors.q))
    CardGroup(androidx.compose.foundation.layout.a_2.i(Modifier, 0f, 0.0f, 2)) {
        // This receives the same showAutoDeleteSheet state that the card's click sets to true.
        AutoDeleteOptions(chatStrings, rule, onSettingsChange, showAutoDeleteSheet)
    }
}
