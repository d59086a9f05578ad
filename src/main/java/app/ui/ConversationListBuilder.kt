/*
 * Fills a list scope with the conversation screen's sections in a fixed order. A leading
 * ScreenLambda2 slot always comes first, followed by an extra slot when itemsState holds no items.
 * Then come the pinned, archived and other conversations, and each of these is preceded by a
 * SectionHeader only when its list is non-empty. Pinned and archived entries go through scope.items
 * with one row per element, while all other conversations share a single SwitchMapper slot.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance

class ConversationListBuilder(
    val pinnedItems: ArrayList<Any?>,
    val archivedItems: ArrayList<Any?>,
    val otherItems: ArrayList<Any?>,
    val previewData: PreviewData,
    val colorScheme: ColorScheme,
    val onAction: (Any?) -> Any?,
    val itemsState: MutableState<*>,
    val dateFormatter: DateFormatter,
    val strings: AppStrings,
    val appColors: AppColors,
    val headerState: State<*>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val navi = dateFormatter
        val sel = previewData
        val headerContent = composableLambdaInstance(-580629731, true, ScreenLambda2(sel, colorScheme, onAction, itemsState, navi, strings, appColors, headerState))
        scope.item(null, null, headerContent as @Composable LazyItemScope.() -> Unit)
        // Extra slot shown while the state holds no items
        if ((itemsState.value as List<*>).isEmpty()) {
            val emptyContent = composableLambdaInstance(-1533804488, true, ActionSlot(strings, onAction))
            scope.item(null, null, emptyContent as @Composable LazyItemScope.() -> Unit)
        }
        if (pinnedItems.isNotEmpty()) {
            val pinnedHeader = composableLambdaInstance(1682266991, true, SectionHeader(strings, 0))
            scope.item(null, null, pinnedHeader as @Composable LazyItemScope.() -> Unit)
        }
        val itemsPinned = pinnedItems.size
        // The pinned and archived lists differ only in their ItemKey, their ItemContentType index
        // (0 or 1) and their row content. Pinned rows use ItemComposable with previewData and
        // itemsState, while archived rows use ItemRenderer with colors, formatter and strings.
        val keyPinned = { index: Int -> ItemKey(2).invoke(pinnedItems[index]) }
        val onClickPinned = composableLambdaInstance(802480018, true, ItemComposable(pinnedItems, previewData, onAction, itemsState))
        scope.items(itemsPinned, keyPinned, ItemContentType(0, pinnedItems), onClickPinned as @Composable LazyItemScope.(Int) -> Unit)
        if (archivedItems.isNotEmpty()) {
            val archivedHeader = composableLambdaInstance(-473860432, true, SectionHeader(strings, 1))
            scope.item(null, null, archivedHeader as @Composable LazyItemScope.() -> Unit)
        }
        val itemsArchived = archivedItems.size
        val keyArchived = { index: Int -> ItemKey(3).invoke(archivedItems[index]) }
        val onClickArchived = composableLambdaInstance(802480018, true, ItemRenderer(archivedItems, appColors, navi, strings, onAction, 0))
        scope.items(itemsArchived, keyArchived, ItemContentType(1, archivedItems), onClickArchived as @Composable LazyItemScope.(Int) -> Unit)
        if (otherItems.isNotEmpty()) {
            val otherHeader = composableLambdaInstance(1664979441, true, SectionHeader(strings, 2))
            scope.item(null, null, otherHeader as @Composable LazyItemScope.() -> Unit)
        }
        // Unlike the two lists above, the other conversations never go through scope.items. One slot
        // holds them all, and it is left out entirely when the list is empty.
        if (otherItems.isNotEmpty()) {
            val otherContent = composableLambdaInstance(-491147982, true, SwitchMapper(otherItems, navi, appColors, strings, onAction, 0))
            scope.item(null, null, otherContent as @Composable LazyItemScope.() -> Unit)
        }
        return Unit
    }
}
