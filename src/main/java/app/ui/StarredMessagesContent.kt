/*
 * The starred messages screen (starredMessagesContent, moved out of SmsScreenContent.kt, whose other
 * screens don't compile yet), its filter and its rows.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.StarredMessage
import app.filter.ThreadCategory

/** The chips of the starred screen. */
enum class StarredFilter { ALL, CODES, BANK, ADDRESS }

/** Starred messages: filter chips on top, then the filtered list or an empty state. */
fun starredMessagesContent(
    strings: AppStrings,
    onBack: () -> Unit,
    messages: ArrayList<Any>,
    colors: AppColors,
    onAction: (Any) -> Unit,
    formatter: DateFormatter,
    colorScheme: ColorScheme,
    store: BackupViewModel,
    context: Context,
    allStarred: MutableState<List<Any>>,
    filter: MutableState<StarredFilter>,
    onOpen: (Any) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        // The top bar actions report through the same onAction callback that the list rows
        // receive.
        AppTopBar(strings.starredTitle, onBack, actions = { StarredTopBarActions(onAction, strings) })
        // The chip row scrolls horizontally, so all four chips stay reachable on narrow screens.
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Only the All chip shows a count. It counts allStarred, not the filtered messages
            // list, so the number stays the same whichever chip is selected.
            AppFilterChip(
                "${strings.all} \u00b7 ${formatter.formatCount(allStarred.value.size)}",
                filter.value == StarredFilter.ALL,
                { filter.value = StarredFilter.ALL }
            )
            // Each chip is selected when filter holds its value, and a tap writes that value. This
            // function does no filtering itself; it renders whatever messages list it is given.
            AppFilterChip(strings.codes, filter.value == StarredFilter.CODES, { filter.value = StarredFilter.CODES })
            AppFilterChip(
                strings.categoryLabel(ThreadCategory.BANK),
                filter.value == StarredFilter.BANK,
                { filter.value = StarredFilter.BANK }
            )
            AppFilterChip(strings.addresses, filter.value == StarredFilter.ADDRESS, { filter.value = StarredFilter.ADDRESS })
        }
        // The empty state depends on the filtered messages list. A filter with no matches shows it
        // even when allStarred has entries.
        if (messages.isEmpty()) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                EmptyState("star", strings.starredEmptyTitle, strings.starredEmptySubtitle)
            }
        } else {
            LazyColumn(
                Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Rows also receive onOpen, store and context, so opening and row actions are
                // handled inside starredMessageItems.
                starredMessageItems(messages, colors, onAction, formatter, colorScheme, onOpen, context, store, strings)
            }
        }
    }
}

/** The starred screen's top bar has no actions of its own. */
@Composable
fun StarredTopBarActions(onAction: (Any) -> Unit, strings: AppStrings) {}

/** One card per starred message: sender, time and text; a tap opens it in its chat, the star unstars it. */
fun LazyListScope.starredMessageItems(
    messages: List<Any>, colors: AppColors, onAction: (Any) -> Unit, formatter: DateFormatter, colorScheme: ColorScheme,
    onOpen: (Any) -> Unit, context: Context, store: BackupViewModel, strings: AppStrings,
) = items(messages.size) { index ->
    val m = messages[index] as StarredMessage
    CardGroup(Modifier) {
        Column(Modifier.fillMaxWidth().clickable { onOpen(m) }.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatter.format(m.name.ifEmpty { m.address }), Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis, style = textStyle(14, FontWeight.SemiBold))
                Text(formatter.formatDateTime(m.timestamp), style = textStyle(12, color = colors.textSecondary))
                AppIconButton("star", { onAction(m) }, strings.starLabel, tint = colors.star)
            }
            Text(m.body, style = textStyle(14, color = colorScheme.onSurface))
        }
    }
}
