/*
 * Fills a list scope with the conversation screen's sections in a fixed order. A leading
 * ScreenLambda2 slot always comes first, followed by an extra slot when itemsState holds no items.
 * Then come the pinned, archived and other conversations, and each of these is preceded by a
 * SectionHeader only when its list is non-empty. Pinned and archived entries go through scope.items
 * with one row per element, while all other conversations share a single slot.
 *
 * It is the bulk list (the bulk route): previewData is the bulk view model (SessionAction's
 * `preview`), the sections are the running, scheduled and finished campaigns, and the one slot of
 * the finished ones is SendStatusCards' card group, whose retry hands the campaign to onAction.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.rentalix.domain.BulkCampaign

class ConversationListBuilder(
    val pinnedItems: ArrayList<Any?>,
    val archivedItems: ArrayList<Any?>,
    val otherItems: ArrayList<Any?>,
    val previewData: SmsSettingsViewModel,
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
        scope.item(null, null, headerContent.asItemContent())
        // Extra slot shown while the state holds no items
        if ((itemsState.value as List<*>).isEmpty()) {
            val emptyContent = composableLambdaInstance(-1533804488, true, ActionSlot(strings, onAction as (Any?) -> Unit))
            scope.item(null, null, emptyContent.asItemContent())
        }
        if (pinnedItems.isNotEmpty()) {
            val pinnedHeader = composableLambdaInstance(1682266991, true, SectionHeader(strings, 0))
            scope.item(null, null, pinnedHeader.asItemContent())
        }
        val itemsPinned = pinnedItems.size
        // The pinned and archived lists differ only in their ItemKey, their ItemContentType index
        // (0 or 1) and their row content. Pinned rows use ItemComposable with previewData and
        // itemsState, while archived rows use ItemRenderer with colors, formatter and strings.
        val keyPinned = { index: Int -> ItemKey(2).invoke(pinnedItems[index]) }
        val onClickPinned = composableLambdaInstance(802480018, true, ItemComposable(pinnedItems, previewData, onAction, itemsState))
        scope.items(itemsPinned, keyPinned, ItemContentType(0, pinnedItems), onClickPinned.asItemContent())
        if (archivedItems.isNotEmpty()) {
            val archivedHeader = composableLambdaInstance(-473860432, true, SectionHeader(strings, 1))
            scope.item(null, null, archivedHeader.asItemContent())
        }
        val itemsArchived = archivedItems.size
        val keyArchived = { index: Int -> ItemKey(3).invoke(archivedItems[index]) }
        val onClickArchived = composableLambdaInstance(802480018, true, ItemRenderer(archivedItems, appColors, navi, strings, onAction, 0))
        scope.items(itemsArchived, keyArchived, ItemContentType(1, archivedItems), onClickArchived.asItemContent())
        if (otherItems.isNotEmpty()) {
            val otherHeader = composableLambdaInstance(1664979441, true, SectionHeader(strings, 2))
            scope.item(null, null, otherHeader.asItemContent())
        }
        // Unlike the two lists above, the other conversations never go through scope.items. One slot
        // holds them all, and it is left out entirely when the list is empty.
        if (otherItems.isNotEmpty()) {
            val otherContent = SendStatusCards(otherItems as ArrayList<BulkCampaign>, strings, appColors, navi, onAction as (BulkCampaign) -> Unit).content
            scope.item(null, null, otherContent)
        }
        return Unit
    }
}
