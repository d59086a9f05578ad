/*
 * Builds a lazy list around the entries in the items state: a title, then an empty-state text only
 * when the list is empty, then one row per entry, then a footer text and a closing header. The
 * title, footer and closing header are emitted even when there are no entries.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

class LazyListBuilder(
    val settings: AppStrings,
    val items: State<*>,
    val callbacks: ContentRenderer,
    val repository: ColorScheme,
    val folders: ChatController,
    val context: Context,
    val scope: CoroutineScope,
    val cache: SnackbarHostState,
    val pager: ChatListState,
    val selection: State<*>
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        val title = TextItemContent(settings, 7)
        lazy.item(content = composableLambdaInstance(1289900689, true, title) as @Composable LazyItemScope.() -> Unit)
        if ((items.value as List<*>).isEmpty()) {
            val empty = TextItemContent(settings, 8)
            lazy.item(content = composableLambdaInstance(-1711461546, true, empty) as @Composable LazyItemScope.() -> Unit)
        }
        // sortedWith returns a new list and leaves the state's list untouched, and the sort runs
        // again each time this builder is invoked. The count, key selector, content-type selector
        // and row content all use this same sorted list, so index i means the same entry in each.
        val list = (items.value as List<Any?>).sortedWith(ComparatorByKind(3))
        val keySelector = KeySelector(13)
        val count = list.size
        val key = { index: Int -> keySelector.invoke(list[index]) }
        val contentType = ContentTypeSelector(6, list)
        val row = ChatRowContent(list, callbacks, repository, settings, folders, context, scope, cache, pager)
        lazy.items(count, key, contentType, composableLambdaInstance(802480018, true, row) as @Composable LazyItemScope.(Int) -> Unit)
        val footer = TextItemContent(settings, 9)
        lazy.item(content = composableLambdaInstance(-1814972422, true, footer) as @Composable LazyItemScope.() -> Unit)
        val bottom = HeaderContent(settings, pager, selection, 3)
        lazy.item(content = composableLambdaInstance(-469218215, true, bottom) as @Composable LazyItemScope.() -> Unit)
    }
}
