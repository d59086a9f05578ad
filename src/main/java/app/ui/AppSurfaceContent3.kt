/*
 * Draws the shield settings screen as nested layout nodes: a top bar, then a weighted scrolling
 * column holding a clickable summary card, two section headers with their card groups, and a
 * footer note. The card toggles expanded through a cached ContactsStateAction and shows a switch
 * bound to the same flag. When expanded is true, it also shows a monthly line that counts flagged
 * messages and unverified links in dangerous ones. Cached actions in composer slots are rebuilt
 * only when viewModel or expanded changes. Every node opened with startReusableNode must be closed
 * later by endNode in the same order.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.core.ContactsStateAction
import app.filter.LinkVerdict
import app.filter.RiskLevel
import app.filter.SettingsState
import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward.throwIllegalArgumentException
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class AppSurfaceContent3(
    val state: AppStrings,
    val content: () -> Unit,
    val colors: ColorScheme,
    val viewModel: ContactsState,
    val expanded: Boolean,
    val formatter: DateFormatter,
    countState: MutableState<*>,
    val settingsState: MutableState<*>,
    val showDetails: Boolean,
    val enabledState: MutableState<*>,
    val mutedState: MutableState<*>,
    val onClick: (Any?) -> Unit,
    val onDismiss: AccentPalette,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Read through value on every pass, so the monthly line follows the latest flagged-message
     * list.
     */
    val countState: State<*> = countState

    override fun invoke(layoutNode: Any?, state0: Any?, state1: Any?): Any {
        val modifier = layoutNode as BoxScope
        val value = state0 as Composer
        val measurable = state1 as Int
        // Same skip test as the other renderers: bit 0 of the flags, plus whether bits 0 and 4 are
        // not exactly 16; when it fails, skipToGroupEnd at the end reuses the previous output.
        if (value.shouldExecute((measurable and 0x11) != 16, measurable and 1)) {
            // Outer full-size column
            val modifier2 = Modifier.fillMaxSize().systemBarsPadding()
            val columnArrangement = Arrangement.Top
            val columnAlignment = Alignment.Start
            // Each nested layout repeats this pattern: startReusableNode opens a node, createNode with
            // makeGene creates it while inserting and useNode reuses the existing one otherwise, then
            // the policy, locals and modifier are written through the node setters.
            val alignment2 = ColumnKtForward.columnMeasurePolicy(columnArrangement, columnAlignment, value, 0)
            val alignment = value.compositeKeyHashCode.hashCode()
            val alignment3 = value.currentCompositionLocalMap
            val alignment4 = materializeModifier(value, modifier2)
            val makeGene = ComposeUiNodeForward.Constructor
            value.startReusableNode()
            if (value.inserting) {
                value.createNode(makeGene)
            } else {
                value.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (value.inserting || value.rememberedValue() != alignment2) { value.updateRememberedValue(alignment2); value.apply(alignment2, setMeasurePolicy) }
            val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (value.inserting || value.rememberedValue() != alignment3) { value.updateRememberedValue(alignment3); value.apply(alignment3, setLocals) }
            val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
            // The key hash is written only on a new node, or when the slot holds a different hash,
            // which avoids repeated writes when nothing changed.
            if (value.inserting || value.rememberedValue() != alignment) {
                value.updateRememberedValue(alignment); value.apply(alignment, setKeyHash)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (value.inserting || value.rememberedValue() != alignment4) { value.updateRememberedValue(alignment4); value.apply(alignment4, setModifier) }
            AppTopBar(state.shieldScreenTitle, content, null, null, 0L, 0L, null, value, 0, 124)
            val weight = 1.0f.toDouble()
            // With the constant 1.0, weightSign is 1, so neither weight check below reports an
            // error.
            val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
            if (weightSign <= 0) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Scrollable column filling the remaining height
            val alignment15 = LayoutWeightElement(1.0f, true).verticalScroll(rememberScrollState(0, value, 0, 1))
            val padding = 24f
            // The 24f padding is passed with mask 7, and the same value is reused below for the
            // card's shape.
            val modifier3 = alignment15.padding(bottom = padding.dp)
            val scrollPolicy = ColumnKtForward.columnMeasurePolicy(columnArrangement, columnAlignment, value, 0)
            val scrollKeyHash = value.compositeKeyHashCode.hashCode()
            val scrollLocals = value.currentCompositionLocalMap
            val scrollModifier = materializeModifier(value, modifier3)
            value.startReusableNode()
            if (value.inserting) {
                value.createNode(makeGene)
            } else {
                value.useNode()
            }
            if (value.inserting || value.rememberedValue() != scrollPolicy) { value.updateRememberedValue(scrollPolicy); value.apply(scrollPolicy, setMeasurePolicy) }
            if (value.inserting || value.rememberedValue() != scrollLocals) { value.updateRememberedValue(scrollLocals); value.apply(scrollLocals, setLocals) }
            if (value.inserting || value.rememberedValue() != scrollKeyHash) {
                value.updateRememberedValue(scrollKeyHash); value.apply(scrollKeyHash, setKeyHash)
            }
            if (value.inserting || value.rememberedValue() != scrollModifier) { value.updateRememberedValue(scrollModifier); value.apply(scrollModifier, setModifier) }
            // Clickable shield card
            val horizontalPadding = 16f
            val base = Modifier
            // The card is inset 16f horizontally, takes the full width through factor 1.0, and
            // then gets the shape built from 24f.
            val element4 = base.padding(horizontal = horizontalPadding.dp).fillMaxWidth().clip(RoundedCornerShape(padding.dp))
            val color = colors.primary
            val color2 = colors.onPrimary
            val background = element4.background(color, RectangleShape)
            val changedModel = value.changedInstance(viewModel)
            // Both inputs are checked, so a toggle created for an old expanded value is replaced
            // rather than reused.
            val changed = changedModel or value.changed(expanded)
            var toggle = value.rememberedValue()
            val empty = Composer.Empty
            if (changed || toggle === empty) {
                toggle = ContactsStateAction(2, viewModel, expanded)
                value.updateRememberedValue(toggle)
            }
            val element3 = (background.clickable(onClick = toggle as () -> Unit)).padding(horizontalPadding.dp)
            // Children of the card column are spaced 8f apart.
            val cardPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(8.dp), columnAlignment, value, 6)
            val cardKeyHash = value.compositeKeyHashCode.hashCode()
            val cardLocals = value.currentCompositionLocalMap
            val cardModifier = materializeModifier(value, element3)
            value.startReusableNode()
            if (value.inserting) {
                value.createNode(makeGene)
            } else {
                value.useNode()
            }
            if (value.inserting || value.rememberedValue() != cardPolicy) { value.updateRememberedValue(cardPolicy); value.apply(cardPolicy, setMeasurePolicy) }
            if (value.inserting || value.rememberedValue() != cardLocals) { value.updateRememberedValue(cardLocals); value.apply(cardLocals, setLocals) }
            if (value.inserting || value.rememberedValue() != cardKeyHash) {
                value.updateRememberedValue(cardKeyHash); value.apply(cardKeyHash, setKeyHash)
            }
            if (value.inserting || value.rememberedValue() != cardModifier) { value.updateRememberedValue(cardModifier); value.apply(cardModifier, setModifier) }
            // Icon and texts row
            val rowAlignment = Alignment.CenterVertically
            val gap = 12f
            // Icon, text column and switch sit in one row with a 12f gap; the gap value is reused
            // for the footer padding.
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), rowAlignment, value, 54)
            val rowKeyHash = value.compositeKeyHashCode.hashCode()
            val rowLocals = value.currentCompositionLocalMap
            val rowModifier = materializeModifier(value, base)
            value.startReusableNode()
            if (value.inserting) {
                value.createNode(makeGene)
            } else {
                value.useNode()
            }
            if (value.inserting || value.rememberedValue() != rowPolicy) { value.updateRememberedValue(rowPolicy); value.apply(rowPolicy, setMeasurePolicy) }
            if (value.inserting || value.rememberedValue() != rowLocals) { value.updateRememberedValue(rowLocals); value.apply(rowLocals, setLocals) }
            if (value.inserting || value.rememberedValue() != rowKeyHash) {
                value.updateRememberedValue(rowKeyHash); value.apply(rowKeyHash, setKeyHash)
            }
            if (value.inserting || value.rememberedValue() != rowModifier) { value.updateRememberedValue(rowModifier); value.apply(rowModifier, setModifier) }
            Buttons.icon("shield", null, 26, colors.onPrimary, true, null, value, 24966, 34)
            if (weightSign <= 0) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            val weightElement = LayoutWeightElement(1.0f, true)
            val textPolicy = ColumnKtForward.columnMeasurePolicy(columnArrangement, columnAlignment, value, 0)
            val textKeyHash = value.compositeKeyHashCode.hashCode()
            val textLocals = value.currentCompositionLocalMap
            val textModifier = materializeModifier(value, weightElement)
            value.startReusableNode()
            if (value.inserting) {
                value.createNode(makeGene)
            } else {
                value.useNode()
            }
            if (value.inserting || value.rememberedValue() != textPolicy) { value.updateRememberedValue(textPolicy); value.apply(textPolicy, setMeasurePolicy) }
            if (value.inserting || value.rememberedValue() != textLocals) { value.updateRememberedValue(textLocals); value.apply(textLocals, setLocals) }
            if (value.inserting || value.rememberedValue() != textKeyHash) {
                value.updateRememberedValue(textKeyHash); value.apply(textKeyHash, setKeyHash)
            }
            if (value.inserting || value.rememberedValue() != textModifier) { value.updateRememberedValue(textModifier); value.apply(textModifier, setModifier) }
            Text(
                state.shieldCardTitle,
                null,
                0L,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(17, FontWeight.SemiBold, colors.onPrimary, 0.0f, 8),
                value,
                0,
                0,
                131070
            )
            // The subtitle colour comes from color2 with the factor 0.85; the monthly line below
            // uses the same style.
            Text(
                state.shieldCardSubtitle,
                null,
                0L,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(12, null, color2.copy(alpha = 0.85f), 0.0f, 10),
                value,
                0,
                0,
                131070
            )
            // Closes the text column before the switch, so the switch takes the row's remaining
            // space after the weighted texts.
            value.endNode()
            val changedModel2 = value.changedInstance(viewModel)
            var setter = value.rememberedValue()
            // The setter depends only on viewModel, so a change to expanded alone keeps the cached
            // instance.
            if (changedModel2 || setter === empty) {
                setter = ContactsStateSetter(viewModel, 0)
                value.updateRememberedValue(setter)
            }
            AppSwitch(expanded, setter as (Any?) -> Unit, false, value, 0, 4)
            // Closes the icon row; the expanded line below still belongs to the card column.
            value.endNode()
            if (expanded) {
                // Different group keys for the two branches keep slot positions apart when
                // expanded flips.
                value.startReplaceGroup(-1719824531)
                val messages = countState.value as List<*>
                // Only messages rated DANGEROUS feed the link count; the thread total below counts
                // every flagged message.
                val dangerous = ArrayList<Any?>()
                for (threadId in messages) {
                    if ((threadId as FlaggedMessage).result.riskLevel == RiskLevel.DANGEROUS) {
                        dangerous.add(threadId)
                    }
                }
                // Unverified links in dangerous messages count as blocked
                var lockedNumbers = 0
                // Example: two dangerous messages with 3 and 1 unverified links give lockedNumbers
                // = 4.
                for (threadId in dangerous) {
                    val recipient = (threadId as FlaggedMessage).result.links
                    val dateRail = (recipient as Iterable<*>).count { !(it as LinkVerdict).isVerified }
                    lockedNumbers = lockedNumbers + dateRail
                }
                val threads = (countState.value as List<*>).size
                // With link blocking off, the count is forced to 0, so the line reads 0 links even
                // when unverified links exist.
                if (!(settingsState.value as SettingsState).linkBlockingEnabled) {
                    lockedNumbers = 0
                }
                val obj = "\u0627\u06cc\u0646 \u0645\u0627\u0647: " + threads +
                    " \u067e\u06cc\u0627\u0645 \u0645\u0634\u06a9\u0648\u06a9 \u00b7 " + lockedNumbers +
                    " \u0644\u06cc\u0646\u06a9 \u0645\u0633\u062f\u0648\u062f \u0634\u062f"
                // For 5 flagged messages and 4 links this gives "This month: 5 suspicious · 4
                // links blocked"; the other form is chosen when isPersian is true.
                val obj3 = "This month: " + threads + " suspicious \u00b7 " + lockedNumbers + " links blocked"
                Text(
                    formatter.format(if (!state.isPersian) obj3 else obj),
                    null,
                    0L,
                    0L,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    Buttons.textStyle(12, null, color2.copy(alpha = 0.85f), 0.0f, 10),
                    value,
                    0,
                    0,
                    131070
                )
            } else {
                // The collapsed branch emits only the group marker, and endReplaceGroup() below closes it
                // for both branches.
                value.startReplaceGroup(-1738863553)
            }
            value.endReplaceGroup()
            // Closes the summary card column, so the section headers that follow are children of
            // the scrolling column.
            value.endNode()
            SectionHeader(state.shieldSectionHeader, null, null, value, 0, 6)
            // This group receives the state, viewModel, expanded, showDetails, settingsState,
            // enabledState, colors and mutedState inputs, wrapped in a remembered lambda with a
            // fixed key.
            CardGroup(
                null,
                rememberComposableLambda(
                    -2097646720, true,
                    SettingsLinksContent(state, viewModel, expanded, showDetails, settingsState, enabledState, colors, mutedState),
                    value, 0
                ),
                value,
                48,
                1
            )
            SectionHeader(state.otherSectionHeader, null, null, value, 0, 6)
            // This second group is built the same way from the strings, formatter, onClick,
            // showDetails, onDismiss and the three state holders.
            CardGroup(
                null,
                rememberComposableLambda(
                    -1347587017, true,
                    ScreenContent(state, formatter, onClick, showDetails, onDismiss, settingsState, mutedState, enabledState),
                    value, 0
                ),
                value,
                48,
                1
            )
            // The footer uses the card's 16f horizontal inset and the row's 12f gap as padding.
            HintText(
                state.shieldFooterNote,
                base.padding(horizontal = horizontalPadding.dp, vertical = gap.dp),
                null,
                0L,
                0L,
                0L,
                value,
                48,
                60
            )
            // The two closes match the scrolling column and then the outer column, in reverse
            // order of opening.
            value.endNode()
            value.endNode()
            return Unit
        }
        value.skipToGroupEnd()
        return Unit
    }
}
