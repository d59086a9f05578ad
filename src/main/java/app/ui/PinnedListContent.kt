/*
 * Fills a lazy list in a fixed order: an optional sample entry, then a pinned section, then the
 * remaining items. The pinned section, made of a label, the items and a divider, appears only when
 * state.pinned is non-empty. state.others is always emitted, even with zero items. Both item runs
 * share the same selection, strings and callbacks, and differ only in the list passed and the
 * final ListItemContent argument.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.Conversation

/**
 * Fields are captured at construction and read on every invoke; selectedIds and the callbacks go
 * unchanged to every list item.
 */
class PinnedListContent(
    val showSample: Boolean,
    val state: HomeState,
    val onSampleClick: () -> Unit,
    val strings: AppStrings,
    val selectedIds: Set<Any?>,
    val onItemToggle: (Any?) -> Unit,
    val itemActions: Triple<*, *, *>?,
    val onItemLongPress: (Any?) -> Unit,
    val onItemDrag: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyList: LazyListScope) {
        val pinned: List<Any?>
        val items: List<Any?>

        // The sample entry is added first, so it always sits above the pinned section.
        if (showSample) {
            lazyList.item(
                "sample",
                null,
                { AppTextButton(strings.close, onSampleClick, icon = "close") },
            )
        }
        pinned = state.pinned
        if (!pinned.isEmpty()) {
            lazyList.item(
                "pinned-label",
                null,
                { Text(strings.pinLabel, Modifier.padding(16.dp, 8.dp), MaterialTheme.colorScheme.primary) },
            )
            // The same pinned list is handed to the key, type and content lambdas, so an index
            // resolves to the same element in all three.
            val PinnedListContent = state.pinned
            val KeyLambda = { item: Any? -> (item as Conversation).threadId }
            lazyList.items(
                PinnedListContent.size,
                { index: Int -> KeyLambda(PinnedListContent[index]) },
                { _: Int -> null },
                composableLambdaInstance(802480018, true, ListItemContent(PinnedListContent, selectedIds, strings, onItemToggle, itemActions, state, onItemLongPress, onItemDrag, 0)).asItemContent(),
            )
            lazyList.item(
                "pinned-divider",
                null,
                pinnedDivider,
            )
        }
        // Other items follow with a count of items.size; an empty list adds no items and has no
        // label.
        items = state.others
        val KeyLambda2 = { item: Any? -> (item as Conversation).threadId }
        lazyList.items(
            items.size,
            { index: Int -> KeyLambda2(items[index]) },
            { _: Int -> null },
            composableLambdaInstance(802480018, true, ListItemContent(items, selectedIds, strings, onItemToggle, itemActions, state, onItemLongPress, onItemDrag, 1)).asItemContent(),
        )
        return
    }
}
