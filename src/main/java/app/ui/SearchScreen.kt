/*
 * Builds the search screen as one callable class: a column with a top bar, a horizontally
 * scrolling row of type filter chips, and a weighted box that holds an empty state or the grouped
 * result list, plus an add button and an optional footer. All data and callbacks arrive through
 * constructor fields, and the class keeps no other state. The filter field sets which chip is
 * selected and is written only through the chip actions, so picking a chip changes filter.value
 * and the next run of c marks that chip.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.ItemType

// Content of the screen: top bar, type filter chips, the result list and the add button.
class SearchScreen(
    @JvmField val strings: AppStrings,
    @JvmField val onNavigateBack: b7.a_2<*>,
    @JvmField val hideSubtitle: b1.l1_2<Boolean>,
    @JvmField val selectedFilter: b1.l1_2<*>,
    @JvmField val numberFormatter: NumberFormatter,
    @JvmField val results: List<*>,
    @JvmField val filter: b1.l1_2<ItemType?>,
    @JvmField val onAddBookmark: b7.a_2<*>,
    @JvmField val searchResults: ArrayList<*>,
    @JvmField val items: ArrayList<*>,
    @JvmField val onItemClick: b7.c_2<*, *>,
    @JvmField val onItemLongClick: b7.c_2<*, *>,
    @JvmField val onItemDelete: b7.c_2<*, *>,
    @JvmField val onItemShare: b7.c_2<*, *>,
    @JvmField val itemGroups: ArrayList<*>,
    @JvmField val showFooter: Boolean
) : b7.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Casts its arguments and then either builds the whole layout or calls composer.U(); receiver
     * is never read. The gate gets changed and 1, plus whether changed and 0x11 differs from 16.
     * For example, changed = 16 masks to 16, so that test is false, while changed = 17 masks to
     * 17, so it is true.
     */
    override fun c(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            // Outer column
            val columnModifier = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
            // Every container here follows the same order: measure policy, hash from composer.T,
            // composer.l(), and the materialized modifier. Then d0, then k with the factory when
            // composer.S is true or n0 otherwise, then policy, locals, hash and modifier are
            // applied. The hash step runs only when composer.S is true or composer.O() differs
            // from the hash; keep this order when adding a container.
            val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = n1.a_2.c(composer, columnModifier)
            val nodeFactory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, columnPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, columnLocals)
            val setHash = l2.i_2.g
            if (composer.S || composer.O() != columnHash) {
                b1.y_2.s(columnHash, composer, columnHash, setHash)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, columnMaterialized)

            val hidden = hideSubtitle.value
            // With hideSubtitle.value true the top bar gets a null title; SearchTopBarActions gets
            // the same hideSubtitle, so the bar's actions can flip it.
            val title = if (hidden) null else strings.screenTitle
            val topBarActions = j1.j_2.d(238657397, SearchTopBarActions(hideSubtitle, selectedFilter, strings), composer)
            ActionBar.TopBar(title, onNavigateBack, null, null, 0L, 0L, topBarActions, composer, 1572864, 60)

            // Horizontally scrolling row of filter chips
            val modifierCompanion = n1.o_2.a
            val scrollModifier = r0.e_2.I(androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f), r0.e_2.H(composer), false)
            val largeSpacing = 16f
            val smallSpacing = 4f
            // largeSpacing and smallSpacing are reused further down for the add button and footer
            // offsets.
            val rowModifier = androidx.compose.foundation.layout.a_2.j(scrollModifier, largeSpacing, smallSpacing, largeSpacing, 10f)
            val rowPolicy = c0.j1_2.a(c0.j_2.g(6f), n1.c_2.m, composer, 6)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = n1.a_2.c(composer, rowModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowHash) {
                b1.y_2.s(rowHash, composer, rowHash, setHash)
            }
            b1.b_2.y(composer, setModifier, rowMaterialized)

            val countText = numberFormatter.format(results.size)
            // The Persian label is built first and replaced by the English one when
            // strings.isPersian is false. Both end with countText, the formatted results.size, so
            // the count covers all results, not searchResults.
            var allLabel = "\u0647\u0645\u0647 \u00b7 " + countText
            val englishAllLabel = "All \u00b7 " + countText
            if (!strings.isPersian) {
                allLabel = englishAllLabel
            }
            // The All chip is selected only when filter.value is null, and a type chip only when
            // filter.value equals its type, so exactly one chip is selected at a time.
            val noFilter = filter.value == null
            val filterChanged = composer.f(filter)
            var clearAction = composer.O()
            val emptyMarker = b1.n_2.a
            // The action from composer.O() is reused unless filter changed or the slot holds
            // emptyMarker. In that case StateActions(filter, 2) is built and stored with k0.
            if (filterChanged || clearAction === emptyMarker) {
                clearAction = StateActions(filter, 2)
                composer.k0(clearAction)
            }
            ActionBar.Chip(allLabel, noFilter, clearAction as b7.a_2<*>, null, null, null, null, 0L, 0.0f, null, false, null, composer, 0, 6, 3064)
            composer.a0(592961872)
            // One chip per ItemType entry, in declaration order; the a0 call before the loop pairs
            // with the p(false) after it.
            for (type in ItemType.entries) {
                val label = strings.filterName(type)
                val selected = filter.value == type
                // type.ordinal is part of the check, so each chip keeps a FilterSelectAction bound
                // to its own type.
                val typeChanged = composer.f(filter) or composer.d(type.ordinal)
                var selectAction = composer.O()
                if (typeChanged || selectAction === emptyMarker) {
                    selectAction = FilterSelectAction(type, filter, 0)
                    composer.k0(selectAction)
                }
                ActionBar.Chip(label, selected, selectAction as b7.a_2<*>, null, null, null, null, 0L, 0.0f, null, false, null, composer, 0, 6, 3064)
            }
            composer.p(false)
            composer.p(true)

            // Weighted box holding the list or an empty state
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1.0 with fill true lets the box take the space left in the column after the
            // top bar and chip row.
            val weightElement = LayoutWeightElement(1.0f, true)
            val center = n1.c_2.d
            val boxPolicy = c0.p_2.d(center, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = n1.a_2.c(composer, weightElement)
            val boxFactory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(boxFactory)
            } else {
                composer.n0()
            }
            val setBoxPolicy = l2.i_2.f
            b1.b_2.y(composer, setBoxPolicy, boxPolicy)
            val setBoxLocals = l2.i_2.e
            b1.b_2.y(composer, setBoxLocals, boxLocals)
            val setBoxHash = l2.i_2.g
            if (composer.S || composer.O() != boxHash) {
                b1.y_2.s(boxHash, composer, boxHash, setBoxHash)
            }
            val setBoxModifier = l2.i_2.d
            b1.b_2.y(composer, setBoxModifier, boxMaterialized)

            // Checks run in order: empty results show the bookmark state whose button runs
            // onAddBookmark. Otherwise empty searchResults show the search state with no action.
            // Otherwise the list is shown. For example, 5 results and 0 search results give the
            // search state. Each branch opens its own a0 key and closes with p(false).
            val isEmpty = results.isEmpty()
            val addAction = onAddBookmark
            if (isEmpty) {
                composer.a0(-587996840)
                ActionBar.EmptyState("bookmark", strings.emptyTitle, strings.emptyMessage, null, strings.addLabel, "add", addAction, composer, 196614, 8)
                composer.p(false)
            } else if (searchResults.isEmpty()) {
                composer.a0(-587991770)
                ActionBar.EmptyState("search", strings.noResults, null, null, null, null, null, composer, 6, 124)
                composer.p(false)
            } else {
                composer.a0(-587988974)
                val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 0.0f, 96f, 7)
                // Using or instead of || means every composer.h and composer.f call runs on each
                // pass, even after an earlier one returns true. listContent is rebuilt if any of
                // items, strings, the four item callbacks or itemGroups changed.
                val itemsChanged = composer.h(items) or composer.h(strings)
                val clickChanged = itemsChanged or composer.f(onItemClick)
                val longClickChanged = clickChanged or composer.f(onItemLongClick)
                val deleteChanged = longClickChanged or composer.f(onItemDelete)
                val shareChanged = deleteChanged or composer.f(onItemShare)
                val groupsChanged = shareChanged or composer.h(itemGroups)
                var listContent = composer.O()
                if (groupsChanged || listContent === emptyMarker) {
                    // searchResults is used only for the emptiness test above; the list itself is
                    // built from items and itemGroups.
                    listContent = ResultsListContent(items, itemGroups, strings, onItemClick, onItemLongClick, onItemDelete, onItemShare)
                    composer.k0(listContent)
                }
                a.a_2.c(384, 507, composer, listContent as b7.c_2<*, *>, null, contentPadding, null, null, null, null, null, false, false)
                composer.p(false)
            }

            // Add button in the bottom corner
            val buttonAlignment = n1.c_2.l
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The add button is placed with n1.c_2.l inside the weighted box and offset by
            // largeSpacing. It runs the same onAddBookmark as the empty-state button.
            val buttonModifier = androidx.compose.foundation.layout.a_2.g(boxScope.a(modifierCompanion, buttonAlignment), largeSpacing)
            val buttonPolicy = c0.p_2.d(center, false)
            val buttonHash = composer.T.hashCode()
            val buttonLocals = composer.l()
            val buttonMaterialized = n1.a_2.c(composer, buttonModifier)
            composer.d0()
            if (composer.S) {
                composer.k(boxFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setBoxPolicy, buttonPolicy)
            b1.b_2.y(composer, setBoxLocals, buttonLocals)
            if (composer.S || composer.O() != buttonHash) {
                b1.y_2.s(buttonHash, composer, buttonHash, setBoxHash)
            }
            b1.b_2.y(composer, setBoxModifier, buttonMaterialized)
            ActionBar.FloatingButton(6, 56, 0L, 0L, composer, addAction, "add", strings.addLabel, null)
            // Both arms open an a0 group with different keys and share the single p(false) below,
            // so the groups match whether or not the footer is shown.
            if (showFooter) {
                composer.a0(-1104708832)
                ActionBar.Footer(androidx.compose.foundation.layout.a_2.g(boxScope.a(modifierCompanion, n1.c_2.f), smallSpacing), composer, 0, 0)
            } else {
                composer.a0(101340026)
            }
            composer.p(false)
            u.g0_2.e(composer, true, true, true)
        } else {
            // When the gate is false nothing is emitted; either way c returns Unit.
            composer.U()
        }
        return Unit
    }
}
