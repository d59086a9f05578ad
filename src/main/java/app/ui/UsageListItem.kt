/*
 * Renders one selectable conversation row for a lazy list: list-wide inputs are fixed at
 * construction, and each call picks its row by index. A call reads the shared selection set, the
 * retention setting and nowMillis to choose the highlight, the leading icon and an optional
 * days-left badge. Clicks write a new set into selectedIds, which recomposes every row that reads
 * it.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.ConversationItem
import app.filter.Direction
import app.filter.SettingsState
import androidx.compose.ui.text.font.FontWeight

class UsageListItem(
    val items: List<ConversationItem>,
    val nowMillis: Long,
    val colors: ColorScheme,
    val selectedIds: MutableState<Set<Long>>,
    val settingsState: State<SettingsState>,
    val resources: AppStrings,
    val bidiFormatter: DateFormatter,
    val theme: AppColors
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or the lookup throws.
        val item = items[index]
        // This value is captured at composition, so the tap handler below toggles against the
        // selection as it was when this row was composed.
        val contains = selectedIds.value.contains(item.id)
        val limitDays = settingsState.value.trashRetentionDays
        // Days remaining out of the configured limit, counted from the item's timestamp; none when the limit is negative.
        val daysLeft: Int? = if (limitDays < 0) {
            null
        } else {
            // Age in whole days is truncated, subtracted from the limit and clamped at zero. With
            // a limit of 7, an item 2.9 days old gives 5 and an item 10 days old gives 0, and a
            // limit of 0 always gives 0.
            maxOf(0, limitDays - ((nowMillis - item.timestamp) / 86400000L).toInt())
        }
        // A long press only adds the id, while a tap toggles it. Both assign a new set rather than
        // mutating the old one, so the state change is observed. Padding before the clip leaves an
        // outer margin around the highlight.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(if (contains) colors.primaryContainer else Color.Transparent)
                .combinedClickable(
                    onLongClick = { selectedIds.value = selectedIds.value + item.id },
                    onClick = {
                        selectedIds.value =
                            if (contains) selectedIds.value - item.id else selectedIds.value + item.id
                    }
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check mark sits in a 44 dp circle, the same size as the avatar, so the text
            // column keeps its position when selection changes.
            if (contains) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(colors.primary),
                    contentAlignment = Alignment.Center
                ) {
                    AppIcon("check", size = 24, tint = colors.onPrimary)
                }
            } else {
                ContactAvatar(item.title, item.address, size = 44)
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title takes the leftover width and ellipsizes, so the badge beside it
                    // stays visible.
                    Text(
                        bidiFormatter.format(item.title),
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle(
                            15,
                            FontWeight.Medium,
                            if (contains) colors.onPrimaryContainer else colors.onSurface
                        )
                    )
                    // The badge is shown only when a limit is set; three or fewer days switches it
                    // to the warning color and weight.
                    if (daysLeft != null) {
                        val n = daysLeft.toString()
                        // Both labels are built every time; resources.isPersian selects one, which
                        // then goes through bidiFormatter.format like the title.
                        val persian = n + " \u0631\u0648\u0632 \u0645\u0627\u0646\u062f\u0647"
                        val english = n + " days left"
                        Text(
                            bidiFormatter.format(if (!resources.isPersian) english else persian),
                            style = textStyle(
                                12,
                                if (daysLeft <= 3) FontWeight.Medium else FontWeight.Light,
                                if (daysLeft <= 3) theme.danger else theme.textSecondary
                            )
                        )
                    }
                }
                // Only the subtitle passes through bidiFormatter, not the youPrefix added for
                // outgoing items.
                Text(
                    (if (item.direction == Direction.OUT) resources.youPrefix + " " else "") +
                        bidiFormatter.format(item.subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle(
                        13,
                        color = if (contains) colors.onPrimaryContainer.copy(alpha = 0.85f) else theme.textSecondary
                    )
                )
            }
        }
    }
}
