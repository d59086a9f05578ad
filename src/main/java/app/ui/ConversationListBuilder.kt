/*
 * Fills a list scope with the conversation screen's sections in a fixed order. A leading
 * ScreenLambda2 slot always comes first, followed by an extra slot when itemsState holds no items.
 * Then come the pinned, archived and other conversations, and each of these is preceded by a
 * SectionHeader only when its list is non-empty. Pinned and archived entries go through scope.o
 * with one row per element, while all other conversations share a single SwitchMapper slot.
 */
package app.ui

class ConversationListBuilder(
    val pinnedItems: ArrayList<Any?>,
    val archivedItems: ArrayList<Any?>,
    val otherItems: ArrayList<Any?>,
    val previewData: PreviewData,
    val colorScheme: x0.f0_2,
    val onAction: (Any?) -> Any?,
    val itemsState: b1.l1_2,
    val dateFormatter: DateFormatter,
    val strings: AppStrings,
    val appColors: AppColors,
    val headerState: b1.l3_2
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as e0.i_2
        val navi = dateFormatter
        val sel = previewData
        val headerContent = j1.e_2(-580629731, ScreenLambda2(sel, colorScheme, onAction, itemsState, navi, strings, appColors, headerState), true)
        e0.i_2.n(scope, null, headerContent, 3)
        // Extra slot shown while the state holds no items
        if ((itemsState.getValue() as List<*>).isEmpty()) {
            val emptyContent = j1.e_2(-1533804488, ActionSlot(strings, onAction), true)
            e0.i_2.n(scope, null, emptyContent, 3)
        }
        if (pinnedItems.isNotEmpty()) {
            val pinnedHeader = j1.e_2(1682266991, SectionHeader(strings, 0), true)
            e0.i_2.n(scope, null, pinnedHeader, 3)
        }
        val itemsPinned = pinnedItems.size
        // The pinned and archived lists differ only in their ItemKey, their ItemContentType index
        // (0 or 1) and their row content. Pinned rows use ItemComposable with previewData and
        // itemsState, while archived rows use ItemRenderer with colors, formatter and strings.
        val keyPinned = b1.c1_2(4, ItemKey(2), pinnedItems)
        val onClickPinned = j1.e_2(802480018, ItemComposable(pinnedItems, previewData, onAction, itemsState), true)
        scope.o(itemsPinned, keyPinned, ItemContentType(0, pinnedItems), onClickPinned)
        if (archivedItems.isNotEmpty()) {
            val archivedHeader = j1.e_2(-473860432, SectionHeader(strings, 1), true)
            e0.i_2.n(scope, null, archivedHeader, 3)
        }
        val itemsArchived = archivedItems.size
        val keyArchived = b1.c1_2(5, ItemKey(3), archivedItems)
        val onClickArchived = j1.e_2(802480018, ItemRenderer(archivedItems, appColors, navi, strings, onAction, 0), true)
        scope.o(itemsArchived, keyArchived, ItemContentType(1, archivedItems), onClickArchived)
        if (otherItems.isNotEmpty()) {
            val otherHeader = j1.e_2(1664979441, SectionHeader(strings, 2), true)
            e0.i_2.n(scope, null, otherHeader, 3)
        }
        // Unlike the two lists above, the other conversations never go through scope.o. One slot
        // holds them all, and it is left out entirely when the list is empty.
        if (otherItems.isNotEmpty()) {
            val otherContent = j1.e_2(-491147982, SwitchMapper(otherItems, navi, appColors, strings, onAction, 0), true)
            e0.i_2.n(scope, null, otherContent, 3)
        }
        return Unit
    }
}
