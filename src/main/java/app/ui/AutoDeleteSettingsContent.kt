/*
 * Builds the body of a confirmation sheet as a ColumnScope lambda: a circular icon header, a title
 * with the formatted message count, a sentence naming the affected groups and the cutoff, a
 * per-group count table, an optional hint row, a restore note and the primary button. The sentence
 * and the table are built from the same filtered list, so they always name the same groups in
 * ChatKey.entries order. The MutableState arguments are read during composition, so changing them
 * recomposes the sheet. Several of them are passed as objects to the confirm and secondary
 * callbacks.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.filter.ThreadCategory as ChatKey
import androidx.compose.ui.text.font.FontWeight

/** Sheet body that confirms moving old messages of the selected groups to the recycle bin. */
fun autoDeleteSettingsContent(
    strings: AppStrings,
    formatter: NumberFormatter,
    messages: List<*>,
    colorScheme: ColorScheme,
    cutoffLabel: String,
    palette: AppColors,
    retentionDays: Int,
    counts: Map<ChatKey, Int>,
    onAction: (Int, Long) -> Unit,
    selection: MutableState<Set<ChatKey>>,
    hasManualDelete: MutableState<Boolean>,
    hasAutoDelete: MutableState<Boolean>,
    restoreEnabled: MutableState<Boolean>,
    pendingSelection: MutableState<Set<ChatKey>?>,
    pendingState: MutableState<Pair<Int, Long>?>,
): @Composable ColumnScope.() -> Unit = {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The outer full-width box only centers this 52dp circle. clip comes before background, so
        // the fill stays inside the circle instead of the square bounds.
        Box(
            Modifier.size(52.dp).clip(CircleShape).background(colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon("auto_delete", size = 26.dp, tint = colorScheme.onPrimaryContainer)
        }
    }

    val messageCount = formatter.formatCount(messages.size.toLong())
    val title = if (strings.autoDeleteOn) {
        "\u0627\u0646\u062a\u0642\u0627\u0644 $messageCount \u067e\u06cc\u0627\u0645 \u0628\u0647 \u0633\u0637\u0644 \u0628\u0627\u0632\u06cc\u0627\u0641\u062a\u061f"
    } else {
        "Move $messageCount messages to the recycle bin?"
    }
    Text(
        title,
        Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = appTextStyle(20, FontWeight.SemiBold, colorScheme.onSurface),
    )

    // Only groups that are selected and have at least one message
    val effective = ChatKey.entries.filter { it in selection.value && (counts[it] ?: 0) > 0 }
    val transform = remember(strings) { { key: ChatKey -> strings.groupLabel(key) } }
    val groups = effective.joinToString(strings.listSeparator, transform = transform)
    val body = if (strings.autoDeleteOn) {
        "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc $groups \u06a9\u0647 \u0642\u062f\u06cc\u0645\u06cc\u200c\u062a\u0631 \u0627\u0632 $cutoffLabel \u0647\u0633\u062a\u0646\u062f \u0628\u0647 \u0633\u0637\u0644 \u0628\u0627\u0632\u06cc\u0627\u0641\u062a \u0645\u0646\u062a\u0642\u0644 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f."
    } else {
        "$groups messages older than $cutoffLabel will be moved to the recycle bin."
    }
    Text(
        formatter.localizeDigits(body),
        style = appTextStyle(14, color = palette.secondaryText, lineHeight = 1.7f),
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colorScheme.surfaceContainerHigh)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows follow effective, not the raw selection. With selection {A, B} and counts {A: 3, B:
        // 0}, only A gets a row and only A appears in the sentence above. If no selected group has
        // messages, the table has no rows and the sentence gets an empty group list.
        for (key in effective) {
            Row(Modifier.fillMaxWidth()) {
                // weight(1f) gives the label all leftover width, which pushes the count to the
                // row's end.
                Text(
                    strings.groupLabel(key),
                    Modifier.weight(1f),
                    style = appTextStyle(14, color = colorScheme.onSurface),
                )
                // The ?: 0 fallback never applies here, because effective only holds keys whose
                // count is above zero.
                Text(
                    formatter.formatCount((counts[key] ?: 0).toLong()),
                    style = appTextStyle(14, FontWeight.SemiBold, colorScheme.onSurface),
                )
            }
        }

        // Reading both values here makes the sheet recompose when either flag changes. The divider
        // and hint appear when at least one flag is true.
        if (hasManualDelete.value || hasAutoDelete.value) {
            SectionDivider()
            Row(Modifier.fillMaxWidth()) {
                Text(
                    strings.manualDeleteHint,
                    Modifier.weight(1f),
                    style = appTextStyle(12, color = palette.mutedText),
                )
                Text(
                    strings.manualDeleteHintValue,
                    style = appTextStyle(12, color = palette.mutedText),
                )
            }
        }
    }

    val note = if (retentionDays > 0) {
        // A positive retentionDays puts the day count in the note, and zero or negative leaves it
        // out. Like the body, the chosen note is passed through localizeDigits before it is shown.
        if (strings.autoDeleteOn) {
            "\u0647\u0631 \u0644\u062d\u0638\u0647 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0622\u0646\u200c\u0647\u0627 \u0631\u0627 \u0627\u0632 \u0633\u0637\u0644 \u0628\u0627\u0632\u06cc\u0627\u0641\u062a \u0628\u0631\u06af\u0631\u062f\u0627\u0646\u06cc\u062f (\u062a\u0627 $retentionDays \u0631\u0648\u0632)."
        } else {
            "You can bring them back from the recycle bin at any time (for $retentionDays days)."
        }
    } else {
        // This uses the same choice as the branch above: strings.autoDeleteOn selects the
        // escaped-literal text, and otherwise the English text is used.
        if (strings.autoDeleteOn) {
            "\u0647\u0631 \u0644\u062d\u0638\u0647 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0622\u0646\u200c\u0647\u0627 \u0631\u0627 \u0627\u0632 \u0633\u0637\u0644 \u0628\u0627\u0632\u06cc\u0627\u0641\u062a \u0628\u0631\u06af\u0631\u062f\u0627\u0646\u06cc\u062f."
        } else {
            "You can bring them back from the recycle bin at any time."
        }
    }
    InfoNote(formatter.localizeDigits(note), icon = "restore_from_trash")

    val label = if (restoreEnabled.value) strings.restoreAll else strings.restoreSelected
    val onConfirm = remember(messages, counts, onAction) {
        // This is remembered against messages, counts and onAction only. The MutableState holders
        // are passed as objects, so the action sees their values at click time without being
        // rebuilt. The secondary StateCallback is remembered with no keys and keeps its first
        // holders. While restoreEnabled is true, the button is disabled and shows restoreAll.
        MoveToRecycleBinAction(messages, counts, onAction, restoreEnabled, selection, pendingSelection, pendingState)
    }
    val onSecondary = remember { StateCallback(restoreEnabled, pendingState, 7) }
    PrimaryButton(label, onConfirm, onSecondary, enabled = !restoreEnabled.value)
}
