/*
 * Fills a lazy list scope with sections in a fixed order. When items is non-empty, a UsageSection
 * header and a UsageList come first. Next, if a query is typed or the filters differ from the
 * defaults, a UsageSearchBar appears, followed by either an add prompt or a no-results entry. Then
 * comes one row per element of itemsState, and a closing UsageSection ends the list.
 */
package app.ui

import app.filter.BulkTemplate

class UsageLazyListContent(
    val items: List<BulkTemplate>,
    val query: String,
    val showAddButton: Boolean,
    val usage: AppStrings,
    val onClick: b7.c_2,
    val menuHandler: DraftEditor,
    val theme: x0.f0_2,
    val queryState: b1.l1_2,
    val textProvider: DateFormatter,
    val itemsState: b1.l3_2,
    val loadingState: b1.l1_2
) : b7.c_2 {

    private fun invoke(paddingValues: e0.i_2) {
        if (items.isNotEmpty()) {
            e0.i_2.n(paddingValues, null, j1.e_2(-1514669419, UsageSection(usage, 4), true), 3)
            e0.i_2.n(
                paddingValues,
                null,
                j1.e_2(-733612532, UsageList(items, onClick, menuHandler, theme, 2), true),
                3
            )
        }
        // The filters are compared by equals against a default-constructed SearchFilters(), so
        // default filters with an empty query skip the search section.
        if (query.isNotEmpty() || (queryState.value as SearchFilters) != SearchFilters()) {
            e0.i_2.n(
                paddingValues,
                null,
                j1.e_2(1048536076, UsageSearchBar(usage, textProvider, itemsState), true),
                3
            )
            // The add prompt needs loadingState true and showAddButton. The no-results entry needs
            // loadingState false and an empty itemsState. In every other case neither is added.
            if ((loadingState.value as Boolean) && showAddButton) {
                e0.i_2.n(paddingValues, null, Preconditions.usageEmptyAdd, 3)
            } else if (!(loadingState.value as Boolean) && (itemsState.value as List<*>).isEmpty()) {
                e0.i_2.n(
                    paddingValues,
                    null,
                    j1.e_2(-1504457716, UsageNoResults(query, usage, queryState, 1), true),
                    3
                )
            }
        }
        // This local items shadows the constructor's items and reads itemsState, so the rows
        // follow itemsState rather than the list passed in.
        val items = itemsState.value as List<*>
        val keySelector = KeySelector(9)
        paddingValues.o(
            items.size,
            b1.c1_2(13, keySelector, items),
            ContentTypeSelector(3, items),
            j1.e_2(802480018, UsageRow(items, query, onClick), true)
        )
        e0.i_2.n(paddingValues, null, j1.e_2(-341761990, UsageSection(usage, 6), true), 3)
    }

    override fun invoke(scope: Any?): Any {
        invoke(scope as e0.i_2)
        return Unit
    }
}
