/*
 * Builds the trash screen as a Compose column with these parts, in order: a top bar, a two-tab
 * switcher, a retention notice, the list of trashed items or an empty state, and a bottom action
 * bar while items are selected. All state comes in through the constructor. The selectedIds set
 * decides which top bar shows and whether the bottom bar appears. Tapping a tab writes selectedTab
 * and clears the selection, and the restore button hands the shared selection and snackbar state
 * to restoreSelected. Each piece of text switches on state.isRtl between English and escaped
 * right-to-left text, then passes through strings.localize.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.SettingsState
import app.filter.ConversationItem as TrashItem
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every input the screen reads or writes. The MutableState fields are shared with the
 * caller, so writes made here (clearing the selection, switching tab, raising deleteSelection)
 * show up wherever that state is read. The constructor does no work, and drawing happens in
 * invoke.
 */
class TrashScreen(
    val items: List<TrashItem>,
    val strings: DateFormatter,
    val state: AppStrings,
    val onClose: () -> Unit,
    val colors: AppColors,
    val settings: State<SettingsState>,
    val timestamp: Long,
    val colorScheme: ColorScheme,
    val selectedIds: MutableState<Set<Long>>,
    val uiState: MutableState<Boolean>,
    val onNavigateBack: (Any?) -> Unit,
    val restoreSelection: MutableState<List<TrashItem>>,
    val selectedMessages: MutableState<Set<Long>>,
    val conversations: List<*>,
    val messages: List<*>,
    val selectedTab: MutableIntState,
    val tabState: BackupViewModel,
    val trashSettings: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val deleteSelection: MutableState<Boolean>,
) {

    /**
     * Declared as an operator, so an instance is drawn by calling it like a function with a
     * ColumnScope, and it lays everything out in a new full-size Column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // navigationBarsPadding keeps the last child, the bottom action bar, clear of the system
        // navigation bar.
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
            // A non-empty selection switches the top bar to selection mode. The isNotEmpty guard
            // in allSelected matters because all on an empty list returns true, which would
            // otherwise report an empty trash as fully selected.
            if (selectedIds.value.isNotEmpty()) {
                // True only when every listed item is already selected
                val allSelected = items.isNotEmpty() && items.all { it.id in selectedIds.value }
                // The title is the selected count, so three selected ids give a localized
                // selectedCount(3). Closing empties the set, which also hides the bottom action
                // bar.
                TopBar(
                    title = strings.localize(state.selectedCount(selectedIds.value.size)),
                    onBack = { selectedIds.value = emptySet() },
                    icon = "close",
                    actions = { SelectionActions(allSelected, items, selectedIds, colorScheme, state) },
                )
            } else {
                // In normal mode, closing calls onClose instead of clearing a selection. The menu
                // actions receive the restore and message selections along with the navigation
                // callback.
                TopBar(
                    title = state.title,
                    onBack = onClose,
                    actions = {
                        TrashMenuActions(state, uiState, onNavigateBack, colors, restoreSelection, selectedMessages)
                    },
                )
            }

            // Read once so every text choice below uses the same direction flag.
            val rtl = state.isRtl
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .border(1.dp, colors.chipBorder.toColor(), RoundedCornerShape(20.dp)),
            ) {
                // Each pair is a tab value and its label: Conversations carries value 1 and is
                // drawn first, while Messages carries 0. The counts are the list sizes, so four
                // conversations give "Conversations · 4".
                val tabs = listOf(
                    1 to (if (rtl) "\u0645\u06a9\u0627\u0644\u0645\u0627\u062a \u00b7 ${conversations.size}" else "Conversations \u00b7 ${conversations.size}"),
                    0 to (if (rtl) "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627 \u00b7 ${messages.size}" else "Messages \u00b7 ${messages.size}"),
                )
                // The destructured value, not the index, decides selection. The index only decides
                // where dividers go.
                tabs.forEachIndexed { index, (value, label) ->
                    if (index > 0) {
                        // A 1 dp divider precedes every tab except the first, so two tabs get
                        // exactly one divider.
                        Spacer(Modifier.width(1.dp).height(40.dp).background(colors.divider.toColor()))
                    }
                    // A tab counts as selected when selectedTab holds its value, whatever its
                    // position in the row.
                    val selected = selectedTab.intValue == value
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(if (selected) colorScheme.primaryContainer else Color.Transparent)
                            .clickable(role = Role.Tab) {
                                selectedTab.intValue = value
                                // Clearing the selection on a tab switch stops a selection made
                                // under one tab from carrying into the other.
                                selectedIds.value = emptySet()
                            },
                        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (selected) {
                            // The check icon, the semibold weight and the container colours
                            // together mark the selected tab.
                            AppIcon(name = "check", size = 18.dp, tint = colorScheme.onPrimaryContainer)
                        }
                        Text(
                            text = strings.localize(label),
                            style = appTextStyle(
                                14,
                                weight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                color = if (selected) colorScheme.onPrimaryContainer else colorScheme.onSurface,
                            ),
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppIcon(name = "auto_delete", size = 18.dp, tint = colors.textSecondary)
                // days comes from the current settings value. Any value above zero shows the
                // countdown text, and zero or below shows the keep-until-emptied text, so days =
                // 30 gives "Items are deleted for good after 30 days".
                val days = settings.value.trashRetentionDays
                val retentionText = when {
                    days > 0 -> if (rtl) "\u0645\u0648\u0627\u0631\u062f \u0628\u0639\u062f \u0627\u0632 $days \u0631\u0648\u0632 \u0628\u0631\u0627\u06cc \u0647\u0645\u06cc\u0634\u0647 \u062d\u0630\u0641 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f" else "Items are deleted for good after $days days"
                    else -> if (rtl) "\u0645\u0648\u0627\u0631\u062f \u062a\u0627 \u0648\u0642\u062a\u06cc \u0633\u0637\u0644 \u0631\u0627 \u062e\u0627\u0644\u06cc \u06a9\u0646\u06cc\u062f \u0645\u06cc\u200c\u0645\u0627\u0646\u0646\u062f" else "Items stay until you empty the trash"
                }
                Text(
                    text = strings.localize(retentionText),
                    modifier = Modifier.weight(1f),
                    style = appTextStyle(12, color = colors.textSecondary),
                )
                // Tapping the link passes onNavigateBack to openTrashSettings. The clip before
                // clickable bounds the ripple to the rounded corners, and the padding after
                // clickable lies inside the tap area, widening it.
                Text(
                    text = state.trashSettingsLink,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { openTrashSettings(onNavigateBack) }
                        .padding(4.dp),
                    style = appTextStyle(12, weight = FontWeight.SemiBold, color = colorScheme.primary),
                )
            }

            // Either the empty state or the list takes the leftover height through weight(1f), so
            // the bottom action bar stays pinned below them in both cases.
            if (items.isEmpty()) {
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // Follows the same days rule as the notice above: above zero names the number
                    // of days, otherwise the text says items stay until the trash is emptied.
                    val deletedHint = settings.value.trashRetentionDays
                    val hintText = when {
                        deletedHint > 0 -> if (rtl) "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc \u062d\u0630\u0641\u200c\u0634\u062f\u0647 \u062a\u0627 $deletedHint \u0631\u0648\u0632 \u0627\u06cc\u0646\u062c\u0627 \u0645\u06cc\u200c\u0645\u0627\u0646\u0646\u062f \u0648 \u0642\u0627\u0628\u0644 \u0628\u0627\u0632\u06af\u0634\u062a\u200c\u0627\u0646\u062f." else "Deleted messages stay here for $deletedHint days and can be restored."
                        else -> if (rtl) "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc \u062d\u0630\u0641\u200c\u0634\u062f\u0647 \u0627\u06cc\u0646\u062c\u0627 \u0645\u06cc\u200c\u0645\u0627\u0646\u0646\u062f \u062a\u0627 \u062e\u0648\u062f\u062a\u0627\u0646 \u0633\u0637\u0644 \u0631\u0627 \u062e\u0627\u0644\u06cc \u06a9\u0646\u06cc\u062f." else "Deleted messages stay here until you empty the trash."
                    }
                    EmptyState(
                        icon = "delete",
                        title = state.trashEmptyTitle,
                        message = strings.localize(hintText),
                    )
                }
            } else {
                // weight(1f) gives the list the remaining height to scroll within. trashItems
                // receives the same selectedIds set that drives both bars here.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    trashItems(items, timestamp, colorScheme, selectedIds, settings, state, strings, colors)
                }
            }

            // Selection action bar
            if (selectedIds.value.isNotEmpty()) {
                // Shown only while something is selected. The rounded top corners and larger
                // bottom padding set it apart from the list above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .background(colorScheme.surfaceContainerHigh)
                        .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 22.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count is recomputed from the set size on each composition, so the label
                    // follows the selection, and two selected ids give "Restore 2".
                    val count = selectedIds.value.size.toString()
                    // The restore button fills the width left beside the delete circle.
                    // restoreSelected receives both selection states, tabState, the coroutine
                    // scope, the snackbar host and the navigation callback.
                    PrimaryButton(
                        text = strings.localize(if (rtl) "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc $count \u0645\u0648\u0631\u062f" else "Restore $count"),
                        onClick = {
                            restoreSelected(
                                restoreSelection, selectedIds, tabState, strings, state,
                                trashSettings, snackbarHostState, onNavigateBack,
                            )
                        },
                        modifier = Modifier.weight(1f),
                        icon = "restore_from_trash",
                    )
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .border(1.dp, colors.danger.toColor(), CircleShape)
                            .clickable(onClickLabel = state.deleteForever, role = Role.Button) {
                                // This button only raises the deleteSelection flag and deletes
                                // nothing itself, leaving the action to whatever reads that flag.
                                deleteSelection.value = true
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon reuses state.deleteForever as its content description, matching
                        // the click label on the surrounding box.
                        AppIcon(
                            name = "delete_forever",
                            size = 24.dp,
                            tint = colors.danger,
                            contentDescription = state.deleteForever,
                        )
                    }
                }
            }
        }
    }
}
