/*
 * Builds the search screen as one callable class: a column with a top bar, a horizontally
 * scrolling row of type filter chips, and a weighted box that holds an empty state or the grouped
 * result list, plus an add button and an optional footer. All data and callbacks arrive through
 * constructor fields, and the class keeps no other state. The filter field sets which chip is
 * selected and is written only through the chip actions, so picking a chip changes filter.value
 * and the next run of c marks that chip.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.ItemType
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.ScrollKtForward
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstanceForward
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyDslKtForward
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.unit.dp

// Content of the screen: top bar, type filter chips, the result list and the add button.
class SearchScreen(
    @JvmField val strings: AppStrings,
    @JvmField val onNavigateBack: Function0<*>,
    @JvmField val hideSubtitle: MutableState<Boolean>,
    @JvmField val selectedFilter: MutableState<*>,
    @JvmField val numberFormatter: NumberFormatter,
    @JvmField val results: List<*>,
    @JvmField val filter: MutableState<ItemType?>,
    @JvmField val onAddBookmark: Function0<*>,
    @JvmField val searchResults: ArrayList<*>,
    @JvmField val items: ArrayList<*>,
    @JvmField val onItemClick: Function1<*, *>,
    @JvmField val onItemLongClick: Function1<*, *>,
    @JvmField val onItemDelete: Function1<*, *>,
    @JvmField val onItemShare: Function1<*, *>,
    @JvmField val itemGroups: ArrayList<*>,
    @JvmField val showFooter: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Casts its arguments and then either builds the whole layout or calls composer.skipToGroupEnd(); receiver
     * is never read. The gate gets changed and 1, plus whether changed and 0x11 differs from 16.
     * For example, changed = 16 masks to 16, so that test is false, while changed = 17 masks to
     * 17, so it is true.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Outer column
            val columnModifier = Modifier.fillMaxSize().systemBarsPadding()
            // Every container here follows the same order: measure policy, hash from the composite key hash,
            // composer.currentCompositionLocalMap, and the materialized modifier. Then startReusableNode, then k with the factory when
            // composer.inserting is true or useNode otherwise, then policy, locals, hash and modifier are
            // applied. The hash step runs only when composer.inserting is true or composer.rememberedValue() differs
            // from the hash; keep this order when adding a container.
            val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = ComposedModifierKtForward.materializeModifier(composer, columnModifier)
            val nodeFactory = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy) }
            val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, setLocals) }
            val setHash = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != columnMaterialized) { composer.updateRememberedValue(columnMaterialized); composer.apply(columnMaterialized, setModifier) }

            val hidden = hideSubtitle.value
            // With hideSubtitle.value true the top bar gets a null title; ScreenSlotContent gets
            // the same hideSubtitle, so the bar's actions can flip it.
            val title = if (hidden) null else strings.savedItemsTitle
            val topBarActions = ComposableLambdaKtForward.rememberComposableLambda(238657397, true, ScreenSlotContent(hideSubtitle as MutableState<Any?>, selectedFilter as MutableState<Any?>, strings), composer, 0)
            ActionBar.TopBar(title, onNavigateBack, null, null, 0L, 0L, topBarActions, composer, 1572864, 60)

            // Horizontally scrolling row of filter chips
            val modifierCompanion = Modifier
            val scrollModifier = modifierCompanion.fillMaxWidth().horizontalScroll(ScrollKtForward.rememberScrollState(0, composer, 0, 1))
            val largeSpacing = 16f
            val smallSpacing = 4f
            // largeSpacing and smallSpacing are reused further down for the add button and footer
            // offsets.
            val rowModifier = scrollModifier.padding(largeSpacing.dp, smallSpacing.dp, largeSpacing.dp, 10.dp)
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.Top, composer, 6)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = ComposedModifierKtForward.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != rowMaterialized) { composer.updateRememberedValue(rowMaterialized); composer.apply(rowMaterialized, setModifier) }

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
            val filterChanged = composer.changed(filter)
            var clearAction = composer.rememberedValue()
            val emptyMarker = Composer.Empty
            // The action from composer.rememberedValue() is reused unless filter changed or the slot holds
            // emptyMarker. In that case the clearing action is built and stored with updateRememberedValue.
            if (filterChanged || clearAction === emptyMarker) {
                clearAction = { filter.value = null }
                composer.updateRememberedValue(clearAction)
            }
            ActionBar.Chip(allLabel, noFilter, clearAction as Function0<*>, null, null, null, null, 0L, 0.0f, null, false, null, composer, 0, 6, 3064)
            composer.startReplaceGroup(592961872)
            // One chip per ItemType entry, in declaration order; the startReplaceGroup call before the loop pairs
            // with the endReplaceGroup() after it.
            for (type in ItemType.entries) {
                val label = strings.filterName(type)
                val selected = filter.value == type
                // type.ordinal is part of the check, so each chip keeps a select action bound
                // to its own type.
                val typeChanged = composer.changed(filter) or composer.changed(type.ordinal)
                var selectAction = composer.rememberedValue()
                if (typeChanged || selectAction === emptyMarker) {
                    selectAction = { filter.value = type }
                    composer.updateRememberedValue(selectAction)
                }
                ActionBar.Chip(label, selected, selectAction as Function0<*>, null, null, null, null, 0L, 0.0f, null, false, null, composer, 0, 6, 3064)
            }
            composer.endReplaceGroup()
            composer.endNode()

            // Weighted box holding the list or an empty state
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weight 1.0 with fill true lets the box take the space left in the column after the
            // top bar and chip row.
            val weightElement = LayoutWeightElement(1.0f, true)
            val center = Alignment.TopStart
            val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(center, false)
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = ComposedModifierKtForward.materializeModifier(composer, weightElement)
            val boxFactory = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            val setBoxPolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setBoxPolicy) }
            val setBoxLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, setBoxLocals) }
            val setBoxHash = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash); composer.apply(boxHash, setBoxHash)
            }
            val setBoxModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != boxMaterialized) { composer.updateRememberedValue(boxMaterialized); composer.apply(boxMaterialized, setBoxModifier) }

            // Checks run in order: empty results show the bookmark state whose button runs
            // onAddBookmark. Otherwise empty searchResults show the search state with no action.
            // Otherwise the list is shown. For example, 5 results and 0 search results give the
            // search state. Each branch opens its own startReplaceGroup key and closes with endReplaceGroup().
            val isEmpty = results.isEmpty()
            val addAction = onAddBookmark
            if (isEmpty) {
                composer.startReplaceGroup(-587996840)
                ActionBar.EmptyState("bookmark", strings.emptyTitle, strings.emptyMessage, null, strings.addLabel, "add", addAction, composer, 196614, 8)
                composer.endReplaceGroup()
            } else if (searchResults.isEmpty()) {
                composer.startReplaceGroup(-587991770)
                ActionBar.EmptyState("search", strings.noResults, null, null, null, null, null, composer, 6, 124)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-587988974)
                val contentPadding = PaddingValues(bottom = 96.dp)
                // Using or instead of || means every composer.changedInstance and composer.changed call runs on each
                // pass, even after an earlier one returns true. listContent is rebuilt if any of
                // items, strings, the four item callbacks or itemGroups changed.
                val itemsChanged = composer.changedInstance(items) or composer.changedInstance(strings)
                val clickChanged = itemsChanged or composer.changed(onItemClick)
                val longClickChanged = clickChanged or composer.changed(onItemLongClick)
                val deleteChanged = longClickChanged or composer.changed(onItemDelete)
                val shareChanged = deleteChanged or composer.changed(onItemShare)
                val groupsChanged = shareChanged or composer.changedInstance(itemGroups)
                var listContent = composer.rememberedValue()
                if (groupsChanged || listContent === emptyMarker) {
                    // searchResults is used only for the emptiness test above; the list itself is
                    // built from items and itemGroups.
                    listContent = ResultsListContent(items, itemGroups, strings, onItemClick, onItemLongClick, onItemDelete, onItemShare)
                    composer.updateRememberedValue(listContent)
                }
                LazyDslKtForward.LazyColumn(null, null, contentPadding, false, null, null, null, false, null, listContent as Function1<LazyListScope, Unit>, composer, 384, 507)
                composer.endReplaceGroup()
            }

            // Add button in the bottom corner
            val buttonAlignment = Alignment.BottomEnd
            val boxScope = BoxScopeInstanceForward.INSTANCE
            // The add button is placed with Alignment.BottomEnd inside the weighted box and offset by
            // largeSpacing. It runs the same onAddBookmark as the empty-state button.
            val buttonModifier = with(boxScope) { modifierCompanion.align(buttonAlignment) }.padding(largeSpacing.dp)
            val buttonPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(center, false)
            val buttonHash = composer.compositeKeyHashCode.hashCode()
            val buttonLocals = composer.currentCompositionLocalMap
            val buttonMaterialized = ComposedModifierKtForward.materializeModifier(composer, buttonModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != buttonPolicy) { composer.updateRememberedValue(buttonPolicy); composer.apply(buttonPolicy, setBoxPolicy) }
            if (composer.inserting || composer.rememberedValue() != buttonLocals) { composer.updateRememberedValue(buttonLocals); composer.apply(buttonLocals, setBoxLocals) }
            if (composer.inserting || composer.rememberedValue() != buttonHash) {
                composer.updateRememberedValue(buttonHash); composer.apply(buttonHash, setBoxHash)
            }
            if (composer.inserting || composer.rememberedValue() != buttonMaterialized) { composer.updateRememberedValue(buttonMaterialized); composer.apply(buttonMaterialized, setBoxModifier) }
            ActionBar.FloatingButton(6, 56, 0L, 0L, composer, addAction, "add", strings.addLabel, null)
            // Both arms open a startReplaceGroup group with different keys and share the single endReplaceGroup() below,
            // so the groups match whether or not the footer is shown.
            if (showFooter) {
                composer.startReplaceGroup(-1104708832)
                ActionBar.Footer(with(boxScope) { modifierCompanion.align(Alignment.TopEnd) }.padding(smallSpacing.dp), composer, 0, 0)
            } else {
                composer.startReplaceGroup(101340026)
            }
            composer.endReplaceGroup()
            composer.endNode(); composer.endNode(); composer.endNode()
        } else {
            // When the gate is false nothing is emitted; either way c returns Unit.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
