/*
 * Renders the message-filter screen inside a surface scope. It draws a top bar, a weighted content
 * column holding a filter card, two rule sections, a note and one more card group, and finally an
 * add button placed through the scope. isFiltered drives the card colours, the toggle label, the
 * text colours and the value given to the sections node. hideBadge controls the badges in the
 * stats row and in the second section header. The constructor values are passed on to
 * the top bar's report button, the rule rows and the blocked row, which draw the child slots. items feeds the
 * first rules group whole, and only the rules that are not built in feed the second.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.FilterReport
import app.filter.FilterRule
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.ScrollKtForward
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TextKtForward
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * All values are read-only inputs for one pass of c. Callbacks are only passed to child calls and
 * never invoked here. onItemClick is used both by the top bar actions and by the clickable stats
 * row.
 */
@Suppress("UNCHECKED_CAST")
class MessagesScreenContent(
    val model: AppStrings,
    val onAddClick: Function0<*>,
    val onNavigateBack: Function0<*>,
    val onItemClick: Function0<*>,
    val isFiltered: Boolean,
    val colors: ColorScheme,
    val appColors: AppColors,
    val onToggleFilter: Function1<*, *>,
    val formatter: DateFormatter,
    val messages: FilterReport,
    val hideBadge: Boolean,
    val items: List<*>,
    val labels: Map<*, *>,
    val filterState: MutableState<*>,
    val onFilterChanged: Function2<*, *, *>,
    val onMoreClick: Function1<*, *>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val surfaceScope = scope as BoxScope
        val composer = rawComposer as Composer
        var changed = rawChanged as Int
        val centerVertically = Alignment.CenterVertically
        // When the low bits masked by 6 are all zero, the scope's state is worked out here. For
        // example, changed = 0 with changed(surfaceScope) true becomes 4, and with it false it becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(surfaceScope)) 4 else 2)
        }
        // The second argument is false only when bits 0x10 and 0x02 are set and bit 0x01 is clear.
        // changed = 18 gives false; changed = 19 or 22 gives true. When shouldExecute returns false, only skipToGroupEnd()
        // runs.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val screenModifier = Modifier.fillMaxSize().systemBarsPadding()
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            val screenPolicy = ColumnKtForward.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
            // This begins the outermost column. Every node below repeats the same hash, startReusableNode, then
            // k-or-useNode, then y and s sequence, and each is later ended by a endNode() in reverse
            // order.
            val screenKey = composer.compositeKeyHashCode.hashCode()
            val screenLocals = composer.currentCompositionLocalMap
            val screenMaterialized = ComposedModifierKtForward.materializeModifier(composer, screenModifier)
            val nodeFactory = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != screenPolicy) { composer.updateRememberedValue(screenPolicy); composer.apply(screenPolicy, setMeasurePolicy) }
            val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != screenLocals) { composer.updateRememberedValue(screenLocals); composer.apply(screenLocals, setLocals) }
            val setCompositeKey = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != screenKey) {
                composer.updateRememberedValue(screenKey); composer.apply(screenKey, setCompositeKey)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != screenMaterialized) { composer.updateRememberedValue(screenMaterialized); composer.apply(screenMaterialized, setModifier) }
            val strings = model
            val title = strings.screenTitle
            val itemClick = onItemClick
            // The top bar's report button gets the same itemClick that the stats row uses, so both places
            // trigger one callback.
            val topBarActions = ComposableLambdaKtForward.rememberComposableLambda(428958905, true, { _: Any?, c: Any?, _: Any? -> ActionBar.IconButton("bar_chart", itemClick, null, null, null, 0, false, null, false, c as Composer, 0, 0) }, composer, 0)
            ActionBar.TopBar(title, onNavigateBack, null, null, 0L, 0L, topBarActions, composer, 1572864, 60)
            val weight: Double = 1.0
            if (!(weight > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) lets this content column take the height left under
            // the top bar.
            val scrollModifier = LayoutWeightElement(1.0f, true).verticalScroll(ScrollKtForward.rememberScrollState(0, composer, 0, 1)).padding(bottom = 96.dp)
            val contentPolicy = ColumnKtForward.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
            val contentKey = composer.compositeKeyHashCode.hashCode()
            val contentLocals = composer.currentCompositionLocalMap
            val contentMaterialized = ComposedModifierKtForward.materializeModifier(composer, scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != contentPolicy) { composer.updateRememberedValue(contentPolicy); composer.apply(contentPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != contentLocals) { composer.updateRememberedValue(contentLocals); composer.apply(contentLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != contentKey) {
                composer.updateRememberedValue(contentKey); composer.apply(contentKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != contentMaterialized) { composer.updateRememberedValue(contentMaterialized); composer.apply(contentMaterialized, setModifier) }
            val horizontalPadding = 16f
            val baseModifier = Modifier
            val cardModifier = baseModifier.padding(horizontal = horizontalPadding.dp).fillMaxWidth()
            val cornerRadius = 24f
            val clippedCard = cardModifier.clip(RoundedCornerShape(cornerRadius.dp))
            val filtered = isFiltered
            val colorScheme = colors
            val cardColor: Color
            // A filtered screen paints the card with colorScheme.primaryContainer; an unfiltered one paints it
            // with colorScheme.surfaceContainer.
            if (filtered) {
                cardColor = colorScheme.primaryContainer
            } else {
                cardColor = colorScheme.surfaceContainer
            }
            val rectangle = RectangleShape
            val cardPadded = clippedCard.background(cardColor, rectangle).padding(18.dp)
            val spacing = 12f
            val cardPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), horizontalAlignment, composer, 6)
            val cardKey = composer.compositeKeyHashCode.hashCode()
            val cardLocals = composer.currentCompositionLocalMap
            val cardMaterialized = ComposedModifierKtForward.materializeModifier(composer, cardPadded)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != cardPolicy) { composer.updateRememberedValue(cardPolicy); composer.apply(cardPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != cardLocals) { composer.updateRememberedValue(cardLocals); composer.apply(cardLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != cardKey) {
                composer.updateRememberedValue(cardKey); composer.apply(cardKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != cardMaterialized) { composer.updateRememberedValue(cardMaterialized); composer.apply(cardMaterialized, setModifier) }
            val headerPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), centerVertically, composer, 54)
            val headerKey = composer.compositeKeyHashCode.hashCode()
            val headerLocals = composer.currentCompositionLocalMap
            val headerMaterialized = ComposedModifierKtForward.materializeModifier(composer, baseModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != headerPolicy) { composer.updateRememberedValue(headerPolicy); composer.apply(headerPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != headerLocals) { composer.updateRememberedValue(headerLocals); composer.apply(headerLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != headerKey) {
                composer.updateRememberedValue(headerKey); composer.apply(headerKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != headerMaterialized) { composer.updateRememberedValue(headerMaterialized); composer.apply(headerMaterialized, setModifier) }
            val iconBoxSize = baseModifier.size(44.dp)
            val smallRadius = 14f
            val iconBoxClipped = iconBoxSize.clip(RoundedCornerShape(smallRadius.dp))
            val palette = appColors
            val iconBoxColor: Color
            // The icon box follows the same switch: the scheme's accent a when filtered, otherwise
            // the app palette's switchOffTrack.
            if (filtered) {
                iconBoxColor = colorScheme.primary
            } else {
                iconBoxColor = palette.switchOffTrack.toColor()
            }
            val iconBoxModifier = iconBoxClipped.background(iconBoxColor, rectangle)
            val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKey = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = ComposedModifierKtForward.materializeModifier(composer, iconBoxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != boxKey) {
                composer.updateRememberedValue(boxKey); composer.apply(boxKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != boxMaterialized) { composer.updateRememberedValue(boxMaterialized); composer.apply(boxMaterialized, setModifier) }
            val iconTint = colorScheme.onPrimary
            val highlightedText = colorScheme.onPrimaryContainer
            // The value 24f held in cornerRadius is also passed as the icon size here.
            Buttons.Icon("auto_awesome", null, cornerRadius, iconTint, true, null, composer, 24966, 34)
            composer.endNode()
            val toggleLabel: String
            // The label text and, below, its colour both follow filtered, so the header reads
            // differently in each state.
            if (filtered) {
                toggleLabel = strings.filterOnLabel
            } else {
                toggleLabel = strings.filterOffLabel
            }
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // The weighted label takes the row's leftover width, pushing the Toggle to the row's
            // end. The Toggle shows filtered and reports changes through onToggleFilter.
            TextKtForward.Text(
                toggleLabel,
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(17, FontWeight.SemiBold, if (filtered) highlightedText else colorScheme.onSurface, 0.0f, 8),
                composer, 0, 0, 131068
            )
            ActionBar.Toggle(filtered, onToggleFilter, false, composer, 0, 4)
            composer.endNode()
            TextKtForward.Text(
                strings.filterDescription,
                null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(13, null, if (filtered) highlightedText else palette.textSecondary, 1.7f, 2),
                composer, 0, 0, 131070
            )
            // The stats row is clickable and calls itemClick. Its background is derived from
            // palette.card with the factor 0.7f.
            val statsModifier = baseModifier.fillMaxWidth().clip(RoundedCornerShape(smallRadius.dp)).background(palette.card.toColor().copy(alpha = 0.7f), rectangle).clickable(onClick = itemClick as () -> Unit)
            val rowPadding = 10f
            val statsPadded = statsModifier.padding(spacing.dp, rowPadding.dp)
            val statsPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(rowPadding.dp), centerVertically, composer, 54)
            val statsKey = composer.compositeKeyHashCode.hashCode()
            val statsLocals = composer.currentCompositionLocalMap
            val statsMaterialized = ComposedModifierKtForward.materializeModifier(composer, statsPadded)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != statsPolicy) { composer.updateRememberedValue(statsPolicy); composer.apply(statsPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != statsLocals) { composer.updateRememberedValue(statsLocals); composer.apply(statsLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != statsKey) {
                composer.updateRememberedValue(statsKey); composer.apply(statsKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != statsMaterialized) { composer.updateRememberedValue(statsMaterialized); composer.apply(statsMaterialized, setModifier) }
            val accent = colorScheme.primary
            val smallIconSize = 20f
            Buttons.Icon("checklist", null, smallIconSize, accent, false, null, composer, 390, 50)
            // The count is the size of messages.items. With 5 items and isPersian false, the
            // summary becomes "5 messages filtered in the last 7 days" before localize runs. With
            // isPersian true, the other suffix is used instead.
            val count = messages.items.size.toString()
            val persianSummary = count.plus(" \u067e\u06cc\u0627\u0645 \u062f\u0631 \u06f7 \u0631\u0648\u0632 \u0627\u062e\u06cc\u0631 \u0641\u06cc\u0644\u062a\u0631 \u0634\u062f")
            val englishSummary = count.plus(" messages filtered in the last 7 days")
            val summary = if (!strings.isPersian) englishSummary else persianSummary
            val dateFormatter = formatter
            val localizedSummary = dateFormatter.localize(summary)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            TextKtForward.Text(
                localizedSummary,
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(13, FontWeight.Normal, colorScheme.onSurface, 0.0f, 8),
                composer, 0, 0, 131068
            )
            // badgeHidden is read once and reused by the second section header, so both badges
            // appear or hide together.
            val badgeHidden = hideBadge
            if (!badgeHidden) {
                composer.startReplaceGroup(2125699313)
                ActionBar.Badge(null, composer, 0, 1)
            } else {
                composer.startReplaceGroup(1463143739)
            }
            composer.endReplaceGroup()
            Buttons.Icon("chevron_right", null, smallIconSize, palette.textFaint, false, null, composer, 390, 50)
            // The first endNode() ends the stats row and the second ends the filter card. The
            // sections node that follows therefore sits directly in the content column.
            composer.endNode()
            composer.endNode()
            // The sections node gets 1.0f when filtering is on and 0.5f when it is off.
            val sectionsModifier = baseModifier.alpha(if (filtered) 1.0f else 0.5f)
            val sectionsPolicy = ColumnKtForward.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
            val sectionsKey = composer.compositeKeyHashCode.hashCode()
            val sectionsLocals = composer.currentCompositionLocalMap
            val sectionsMaterialized = ComposedModifierKtForward.materializeModifier(composer, sectionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != sectionsPolicy) { composer.updateRememberedValue(sectionsPolicy); composer.apply(sectionsPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != sectionsLocals) { composer.updateRememberedValue(sectionsLocals); composer.apply(sectionsLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != sectionsKey) {
                composer.updateRememberedValue(sectionsKey); composer.apply(sectionsKey, setCompositeKey)
            }
            if (composer.inserting || composer.rememberedValue() != sectionsMaterialized) { composer.updateRememberedValue(sectionsMaterialized); composer.apply(sectionsMaterialized, setModifier) }
            ActionBar.SectionHeader(strings.rulesTitle, null, null, composer, 0, 6)
            val allRules = items
            val ruleLabels = labels
            val onChanged = onFilterChanged
            // The first group receives the whole items list together with filterState and
            // onChanged, not the subset built below.
            ActionBar.CardGroup(
                null,
                ComposableLambdaKtForward.rememberComposableLambda(-412521642, true, ContentLambda(allRules, strings, palette, colorScheme, dateFormatter, ruleLabels, filterState, onChanged, filtered), composer, 0),
                composer, 48, 1
            )
            // Rules that are not built in are listed in their own section
            val list = ArrayList<Any?>()
            // For example, with built-in rule A and the user's rule B, list
            // holds only B. A is handed only to the first group.
            val iterator = allRules.iterator()
            while (iterator.hasNext()) {
                val rule = iterator.next()
                if ((rule as FilterRule).builtIn == null) {
                    list.add(rule)
                }
            }
            val fullWidth = baseModifier.fillMaxWidth()
            val largePadding = 32f
            val headerRowModifier = fullWidth.padding(end = largePadding.dp)
            val headerRowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val headerRowKey = composer.compositeKeyHashCode.hashCode()
            val headerRowLocals = composer.currentCompositionLocalMap
            val headerRowMaterialized = ComposedModifierKtForward.materializeModifier(composer, headerRowModifier)
            val headerRowFactory = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(headerRowFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != headerRowPolicy) { composer.updateRememberedValue(headerRowPolicy); composer.apply(headerRowPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != headerRowLocals) { composer.updateRememberedValue(headerRowLocals); composer.apply(headerRowLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
            val headerRowSetKey = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != headerRowKey) {
                composer.updateRememberedValue(headerRowKey); composer.apply(headerRowKey, headerRowSetKey)
            }
            if (composer.inserting || composer.rememberedValue() != headerRowMaterialized) { composer.updateRememberedValue(headerRowMaterialized); composer.apply(headerRowMaterialized, ComposeUiNodeForward.SetModifier) }
            val otherRulesTitle = strings.otherRulesTitle
            if (!(weight > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // The header shows formatCount(list.size). With two unconditioned rules, that is
            // formatCount(2).
            ActionBar.SectionHeader(otherRulesTitle, LayoutWeightElement(1.0f, true), dateFormatter.formatCount(list.size), composer, 0, 0)
            if (!badgeHidden) {
                composer.startReplaceGroup(246161393)
                ActionBar.Badge(null, composer, 0, 1)
            } else {
                composer.startReplaceGroup(-969324901)
            }
            composer.endReplaceGroup()
            composer.endNode()
            val onMore = onMoreClick
            // The user's rules get onMore in the place of filterState.
            ActionBar.CardGroup(
                null,
                ComposableLambdaKtForward.rememberComposableLambda(-653004531, true, ContentLambda(list, colorScheme, strings, palette, dateFormatter, ruleLabels, onMore, onChanged, filtered), composer, 0),
                composer, 48, 1
            )
            // Ends the sections node. The note and the last card group are therefore outside the
            // node that carries the 1.0f or 0.5f value.
            composer.endNode()
            ActionBar.Note(strings.footerNote, baseModifier.padding(largePadding.dp, rowPadding.dp), null, composer, 48, 4)
            ActionBar.CardGroup(null, ComposableLambdaKtForward.rememberComposableLambda(1524622313, true, { _: Any?, c: Any?, _: Any? -> ActionBar.settingsRow("block", strings.blockedTitle, null, null, false, palette.danger, 0L, 0L, null, true, { (onMore as (Any?) -> Any?)("blocked") }, null, c as Composer, 0, 0, 0) }, composer, 0), composer, 48, 1)
            composer.endNode()
            // The last two endNode() calls end the content column and then the outer column. After
            // that, the add button is placed directly through surfaceScope with Alignment.BottomEnd.
            composer.endNode()
            val addLabel = strings.addRuleLabel
            val fabModifier = with(surfaceScope) { baseModifier.align(Alignment.BottomEnd) }.systemBarsPadding().padding(horizontalPadding.dp)
            ActionBar.FloatingButton(6, 48, 0L, 0L, composer, onAddClick, "add", addLabel, fabModifier)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
