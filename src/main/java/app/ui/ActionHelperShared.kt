/*
 * ActionHelper.MessageCard, which MessageRow restarts: one message of a list (starred, recycle
 * bin and the like) as a card of its title, subtitle, body and time; a tap and a long press hand
 * the message on, the overflow button runs onAction. MessageRow calls its compiled form directly.
 */
@file:JvmMultifileClass
@file:JvmName("ActionHelper")
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.Message

/**
 * Draws one message card. The title, time, optional subtitle and body sit in a column beside an
 * overflow button. A tap calls onOpen and a long press calls onLongPress, each with the same
 * message, while the button calls onAction with no argument.
 */
@Composable
fun MessageCard(title: String, subtitle: String?, message: Message, body: String, timestamp: Long, onOpen: (Message) -> Unit, onLongPress: (Message) -> Unit, onAction: () -> Unit) {
    val colors = LocalAppColors.current
    // The card takes its colour from LocalAppColors, not from the Material scheme. It has a 16dp
    // outer margin at the sides, 4dp above and below, and 16dp rounded corners.
    Surface(
        Modifier.fillMaxWidth().padding(16.dp, 4.dp), RoundedCornerShape(16.dp), colors.card.toColor(),
    ) {
        Row(
            Modifier.combinedClickable(onLongClick = { onLongPress(message) }) { onOpen(message) }.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
            Arrangement.spacedBy(8.dp), Alignment.Top,
        ) {
            Column(Modifier.weight(1f), Arrangement.spacedBy(2.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title stays on one line and is ellipsized. Its weight keeps the time at
                    // its full width on the right.
                    Text(title, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis, style = textStyle(15, FontWeight.SemiBold))
                    Text(LocalDateFormatter.current.formatTimestamp(timestamp), style = textStyle(12, color = colors.textSecondary))
                }
                // The subtitle line is skipped only for null; an empty string still adds a line.
                if (subtitle != null) Text(subtitle, style = textStyle(12, color = colors.textSecondary))
                Text(body, maxLines = 3, overflow = TextOverflow.Ellipsis, style = textStyle(14, color = MaterialTheme.colorScheme.onSurface))
            }
            // The button is inside the clickable row but handles its own tap, which runs onAction.
            AppIconButton("more_vert", onAction)
        }
    }
}
