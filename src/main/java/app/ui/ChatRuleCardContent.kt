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
import androidx.compose.material3.ColorScheme
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.ChatRuleCardContent(
    chatStrings: AppStrings,
    rule: VisualEffect,
    onExceptionrulesClick: (Boolean) -> Unit,
    showAutoDeleteSheet: MutableState<Boolean>,
    colors: ColorScheme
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
    colors: ColorScheme,
    rule: VisualEffect,
    onSettingsChange: (Boolean) -> Unit,
    showAutoDeleteSheet: MutableState<Boolean>
) {
    Text(chatStrings.autoDeleteTitle, style = textStyle(20, FontWeight.SemiBold, colors.onSurface))
    CardGroup(Modifier.padding(horizontal = 0.dp)) {
        // This receives the same showAutoDeleteSheet state that the card's click sets to true.
        AutoDeleteOptions(chatStrings, rule, onSettingsChange, showAutoDeleteSheet)
    }
}
