/*
 * ActionHelper.SearchResultItem, which ListItemContent2 calls for one found message: the thread's
 * name (else the sender's number), the message with the query marked, and its time; a tap runs
 * onClick.
 */
@file:JvmMultifileClass
@file:JvmName("ActionHelper")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.filter.PhoneNumbers2
import model.SearchHit

/**
 * Shows the matched message when a revision is present and falls back to the thread's snippet and
 * timestamp when it is null, so the body and the time always come from the same source.
 */
@Composable
fun SearchResultItem(entry: SearchHit, query: String, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val message = entry.revision
    val body = message?.body ?: entry.item.snippet
    // The first case-insensitive position of the trimmed query in the body; it is -1 when the
    // query is blank or absent, and then the body is shown unmarked. For example, the query " hi "
    // in "Oh Hi there" gives 3.
    val at = if (query.isBlank()) -1 else body.indexOf(query.trim(), ignoreCase = true)
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Row {
            // Weight 1f lets the name take the space the time leaves. An empty display name falls
            // back to the formatted first address.
            Text(entry.item.displayName.ifEmpty { PhoneNumbers2.formatNumber(entry.item.firstAddress()) }, Modifier.weight(1f), style = textStyle(15, color = colors.onSurface))
            Text(LocalDateFormatter.current.formatTimestamp(message?.timestamp ?: entry.item.timestamp), style = textStyle(12, color = colors.onSurfaceVariant))
        }
        Text(buildAnnotatedString {
            if (at < 0) append(body) else {
                append(body.substring(0, at))
                // The span covers the trimmed query's length from the match and keeps the body's
                // own casing. With the match at 3 and a length of 2, it marks "Hi" in "Oh Hi
                // there".
                withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = colors.primary)) { append(body.substring(at, at + query.trim().length)) }
                append(body.substring(at + query.trim().length))
            }
        }, maxLines = 2, style = textStyle(13, color = colors.onSurfaceVariant))
    }
}
