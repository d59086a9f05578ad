/*
 * Fills a lazy list scope with sections in a fixed order. When items is non-empty, a UsageSection
 * header and a UsageList come first. Next, if a query is typed or the filters differ from the
 * defaults, a UsageSearchBar appears, followed by either an add prompt or a no-results entry. Then
 * comes one row per element of itemsState, and a closing UsageSection ends the list.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// The rows are handed to items() as plain objects: a ComposableLambdaImpl fails Kotlin's cast to a
// function type of another arity.
class UsageLazyListContent(
    val items: List<*>,
    val query: String,
    val showAddButton: Boolean,
    val usage: AppStrings,
    val onClick: (Any?) -> Any?,
    val menuHandler: DraftEditor,
    val theme: ColorScheme,
    val queryState: MutableState<Any?>,
    val textProvider: DateFormatter,
    val itemsState: State<Any?>,
    val loadingState: MutableState<Any?>
) : (Any?) -> Any {

    private fun invoke(paddingValues: LazyListScope) {
        if (items.isNotEmpty()) {
            paddingValues.item(null, null, UsageSection(usage, 4) as @Composable LazyItemScope.() -> Unit)
            paddingValues.item(
                null,
                null,
                UsageList(items, onClick, menuHandler, theme, 2) as @Composable LazyItemScope.() -> Unit
            )
        }
        // The filters are compared by equals against a default-constructed SearchFilters(), so
        // default filters with an empty query skip the search section.
        if (query.isNotEmpty() || (queryState.value as SearchFilters) != SearchFilters()) {
            paddingValues.item(
                null,
                null,
                UsageSearchBar(usage, textProvider, itemsState) as @Composable LazyItemScope.() -> Unit
            )
            // The add prompt needs loadingState true and showAddButton. The no-results entry needs
            // loadingState false and an empty itemsState. In every other case neither is added.
            if ((loadingState.value as Boolean) && showAddButton) {
                paddingValues.item(null, null, Preconditions.usageEmptyAdd as @Composable LazyItemScope.() -> Unit)
            } else if (!(loadingState.value as Boolean) && (itemsState.value as List<*>).isEmpty()) {
                paddingValues.item(
                    null,
                    null,
                    UsageNoResults(query, usage, queryState, 1) as @Composable LazyItemScope.() -> Unit
                )
            }
        }
        // This local items shadows the constructor's items and reads itemsState, so the rows
        // follow itemsState rather than the list passed in.
        val items = itemsState.value as List<*>
        val keySelector = KeySelector(9)
        paddingValues.items(
            items.size,
            { index: Int -> keySelector(items[index]) },
            ContentTypeSelector(3, items),
            ListItemContent2(items, query, onClick) as @Composable LazyItemScope.(Int) -> Unit
        )
        paddingValues.item(null, null, UsageSection(usage, 6) as @Composable LazyItemScope.() -> Unit)
    }

    override fun invoke(scope: Any?): Any {
        invoke(scope as LazyListScope)
        return Unit
    }
}
