/*
 * Fills a lazy list with four items in a fixed order: a header built from the strings, pager and
 * selection, then a filter row, then one item holding all chat entries, then a prebuilt bottom
 * spacer. The filter row and the chat entries read the same filter state. Each of the first three
 * items is wrapped with a fixed integer before being passed to item.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyListContent(
    val settings: AppStrings,
    val pager: ChatListState,
    val selection: State<*>,
    val folders: ChatController,
    val filter: State<*>,
    val repository: ColorScheme,
    val expanded: MutableState<*>,
    val sortOrder: MutableFloatState,
    val visible: MutableState<*>,
    val itemHeight: Float,
    val callbacks: ContentRenderer
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        val header = HeaderContent(settings, pager, selection, 4)
        lazy.item(content = composableLambdaInstance(1666518871, true, header) as @Composable LazyItemScope.() -> Unit)
        val filterRow = FilterRowContent(folders, settings, filter)
        lazy.item(content = composableLambdaInstance(455146432, true, filterRow) as @Composable LazyItemScope.() -> Unit)
        // All chat entries render inside this single lazy item, so the list cannot recycle them
        // one by one.
        val chatItems = ChatItemsContent(
            filter,
            repository,
            expanded,
            sortOrder,
            visible,
            itemHeight,
            pager,
            folders,
            settings,
            callbacks,
            0
        )
        lazy.item(content = composableLambdaInstance(1793638687, true, chatItems) as @Composable LazyItemScope.() -> Unit)
        lazy.item(content = ComposableSingletons.bottomSpacer)
    }
}
