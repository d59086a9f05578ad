/*
 * Fills a lazy list in a fixed order: an optional sample entry, then a pinned section, then the
 * remaining items. The pinned section, made of a label, the items and a divider, appears only when
 * state.pinned is non-empty. state.others is always emitted, even with zero items. Both item runs
 * share the same selection, strings and callbacks, and differ only in the list passed and the
 * final ListItemContent argument.
 */
package app.ui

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
    val itemActions: o6.n_2,
    val onItemLongPress: (Any?) -> Unit,
    val onItemDrag: (Any?) -> Unit,
) : (e0.i_2) -> Unit {

    override fun invoke(lazyList: e0.i_2) {
        val pinned: List<Any?>
        val items: List<Any?>

        // The sample entry is added first, so it always sits above the pinned section.
        if (showSample) {
            e0.i_2.n(
                lazyList,
                "sample",
                j1.e_2(
                    -1994522532,
                    CloseButtonLambda(onSampleClick, 1),
                    true,
                ),
                2,
            )
        }
        pinned = state.pinned
        if (!pinned.isEmpty()) {
            e0.i_2.n(
                lazyList,
                "pinned-label",
                j1.e_2(1111308243, LabelLambda(strings, 12), true),
                2,
            )
            // The same pinned list is handed to the key, type and content lambdas, so an index
            // resolves to the same element in all three.
            val PinnedListContent = state.pinned
            val KeyLambda = KeyLambda(20)
            lazyList.o(
                PinnedListContent.size,
                b1.c1_2(21, KeyLambda, PinnedListContent),
                ItemTypeLambda(11, PinnedListContent),
                j1.e_2(
                    802480018,
                    ListItemContent(PinnedListContent, selectedIds, strings, onItemToggle, itemActions, state, onItemLongPress, onItemDrag, 0),
                    true,
                ),
            )
            e0.i_2.n(
                lazyList,
                "pinned-divider",
                TrashScreenKt.pinnedDivider,
                2,
            )
        }
        // Other items follow with a count of items.size; an empty list adds no items and has no
        // label.
        items = state.others
        val KeyLambda2 = KeyLambda(21)
        lazyList.o(
            items.size,
            b1.c1_2(22, KeyLambda2, items),
            ItemTypeLambda(12, items),
            j1.e_2(
                802480018,
                ListItemContent(items, selectedIds, strings, onItemToggle, itemActions, state, onItemLongPress, onItemDrag, 1),
                true,
            ),
        )
        return
    }
}
