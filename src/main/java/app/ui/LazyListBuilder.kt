/*
 * Builds a lazy list around the entries in the items state: a title, then an empty-state text only
 * when the list is empty, then one row per entry, then a footer text and a closing header. The
 * title, footer and closing header are emitted even when there are no entries.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class LazyListBuilder(
    val settings: AppStrings,
    val items: State<*>,
    val callbacks: ContentRenderer,
    val repository: x0.f0_2,
    val folders: ChatController,
    val context: Context,
    val scope: CoroutineScope,
    val cache: SnackbarHostState,
    val pager: ChatListState,
    val selection: State<*>
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        val title = TextItemContent(settings, 7)
        lazy.item(content = j1.e_2(1289900689, title, true))
        if ((items.value as List<*>).isEmpty()) {
            val empty = TextItemContent(settings, 8)
            lazy.item(content = j1.e_2(-1711461546, empty, true))
        }
        // sortedWith returns a new list and leaves the state's list untouched, and the sort runs
        // again each time this builder is invoked. The count, key selector, content-type selector
        // and row content all use this same sorted list, so index i means the same entry in each.
        val list = (items.value as List<Any?>).sortedWith(ComparatorByKind(3))
        val keySelector = KeySelector(13)
        val count = list.size
        val key = b1.c1_2(16, keySelector, list)
        val contentType = ContentTypeSelector(6, list)
        val row = ChatRowContent(list, callbacks, repository, settings, folders, context, scope, cache, pager)
        lazy.items(count, key, contentType, j1.e_2(802480018, row, true))
        val footer = TextItemContent(settings, 9)
        lazy.item(content = j1.e_2(-1814972422, footer, true))
        val bottom = HeaderContent(settings, pager, selection, 3)
        lazy.item(content = j1.e_2(-469218215, bottom, true))
    }
}
