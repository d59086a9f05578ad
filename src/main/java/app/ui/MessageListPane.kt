/*
 * Builds the message-cleanup screen as a composable lambda. A banner always comes first. When
 * actionMode holds a message, the detail pane for that message replaces the rest of the screen.
 * Otherwise a scrollable column shows a row with one chip per FilterPolicy entry, a "messages
 * before" caption, a filters card and an options card, and a footer below the column shows a
 * message count and size and a delete button. Taps leave through callbacks that are cached in
 * composer slots and built from onSelectPolicy and pendingDeleteJob. Every startReplaceGroup
 * and startReusableNode call is paired with a later end call in nesting order, so moving one without
 * its partner breaks the pairing.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.model.FilterPolicy
import app.filter.Message as MessageEntity
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.ScrollKtForward
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TextKtForward
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.ComposedModifierKtForward

/**
 * Holds the screen's inputs. Reactive values are read through .value (actionMode, filterForUi),
 * and selectAllMessages is the DateFormatter that localizes chip labels and formats the count and
 * size in the footer.
 */
class MessageListPane(
    @JvmField val t: AppStrings,
    @JvmField val onAction: Function0<Any?>,
    @JvmField val position: Int,
    @JvmField val onEdit: Function0<Any?>,
    @JvmField val onDelete: Function0<Any?>,
    @JvmField val actionMode: MutableState<Any?>,
    @JvmField val accent: AccentPalette,
    @JvmField val dateLabel: String,
    @JvmField val palette: ColorScheme,
    @JvmField val filterForUi: MutableState<Any?>,
    @JvmField val onSelectPolicy: MutableState<Any?>,
    @JvmField val selectAllMessages: DateFormatter,
    @JvmField val selectedIds: MutableState<Any?>,
    @JvmField val groupConversations: Map<*, *>,
    @JvmField val listLoaded: MutableState<Any?>,
    @JvmField val renderMessages: MutableState<Any?>,
    @JvmField val messages: List<*>,
    @JvmField val messagesSize: Long,
    @JvmField val pendingDeleteJob: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * All content is emitted only when composer.shouldExecute returns true. Its arguments are
     * whether changed masked with 0x11 differs from 16 and the low bit of changed; for example, changed = 16
     * gives false and 0. When it returns false, composer.skipToGroupEnd runs instead.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This shape is shared by the chip dividers and the chip backgrounds.
        val rectShape = RectangleShape
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // This alignment is reused by the chip content rows and the footer column.
        val centerHorizontally = Alignment.CenterHorizontally
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Root column
            val rootModifier = Modifier.fillMaxSize().systemBarsPadding()
            val topArrangement = Arrangement.Top
            val startAlignment = Alignment.Start
            // The same setup repeats for every layout below: build a policy, hash the composite key, read
            // locals, materialize the modifier, call startReusableNode, branch on composer.inserting, then run the
            // setters. The key-hash setter runs only when composer.inserting is set or composer.rememberedValue()
            // differs from the hash.
            val rootPolicy = ColumnKtForward.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val rootKeyHash = composer.compositeKeyHashCode.hashCode()
            val rootLocals = composer.currentCompositionLocalMap
            val rootMaterialized = ComposedModifierKtForward.materializeModifier(composer, rootModifier)
            val nodeFactory = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != rootPolicy) { composer.updateRememberedValue(rootPolicy); composer.apply(rootPolicy, setMeasurePolicy) }
            val setLocalMap = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != rootLocals) { composer.updateRememberedValue(rootLocals); composer.apply(rootLocals, setLocalMap) }
            val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
                composer.updateRememberedValue(rootKeyHash); composer.apply(rootKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != rootMaterialized) { composer.updateRememberedValue(rootMaterialized); composer.apply(rootMaterialized, setModifier) }
            val strings = t
            val isPersian = strings.isPersian
            // The banner is drawn in both branches, above either the list or the detail pane.
            CommonUi.MessagePaneBanner(strings.cleanupTitle, onAction, null, null, 0L, 0L, null, composer, 0, 124)
            // A null value here selects the list branch, and any MessageEntity selects the detail
            // branch.
            val selected = actionMode.value as MessageEntity?
            if (selected == null) {
                // Each branch opens its group with its own integer key, and the matching
                // composer.endReplaceGroup() sits at the end of the branch.
                composer.startReplaceGroup(-1769231329)
                val weight = 1.0
                if (!(weight > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Scrollable content column
                val scrollModifier = LayoutWeightElement(1.0f, true).verticalScroll(ScrollKtForward.rememberScrollState(0, composer, 0, 1))
                val standardSize = 16f
                val contentModifier =
                    scrollModifier.padding(bottom = standardSize.dp)
                val contentPolicy = ColumnKtForward.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                val contentKeyHash = composer.compositeKeyHashCode.hashCode()
                val contentLocals = composer.currentCompositionLocalMap
                val contentMaterialized = ComposedModifierKtForward.materializeModifier(composer, contentModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != contentPolicy) { composer.updateRememberedValue(contentPolicy); composer.apply(contentPolicy, setMeasurePolicy) }
                if (composer.inserting || composer.rememberedValue() != contentLocals) { composer.updateRememberedValue(contentLocals); composer.apply(contentLocals, setLocalMap) }
                if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                    composer.updateRememberedValue(contentKeyHash); composer.apply(contentKeyHash, setKeyHash)
                }
                if (composer.inserting || composer.rememberedValue() != contentMaterialized) { composer.updateRememberedValue(contentMaterialized); composer.apply(contentMaterialized, setModifier) }
                CommonUi.SectionTitle(strings.periodHeader, null, null, composer, 0, 6)
                // Row of period chips
                val modifier = Modifier
                // The chip row spans the full width inside standardSize padding. It is clipped to
                // a 24-radius shape, and a 1-wide outlineColor border with the same radius is
                // drawn around it.
                val chipRowBase = modifier.padding(horizontal = standardSize.dp).fillMaxWidth()
                val cornerRadius = 24f
                val clipped = chipRowBase.clip(RoundedCornerShape(cornerRadius.dp))
                val borderWidth = 1f
                val chipRowModifier = clipped.border(borderWidth.dp, accent.outlineColor, RoundedCornerShape(cornerRadius.dp))
                val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKtForward.materializeModifier(composer, chipRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setMeasurePolicy) }
                if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, setLocalMap) }
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                }
                if (composer.inserting || composer.rememberedValue() != rowMaterialized) { composer.updateRememberedValue(rowMaterialized); composer.apply(rowMaterialized, setModifier) }
                composer.startReplaceGroup(1420003286)
                val custom = FilterPolicy.CUSTOM
                val filterState = filterForUi
                val formatter = selectAllMessages
                val empty = Composer.Empty
                // Chips follow the declaration order of FilterPolicy.entries. That order also
                // picks each label through the ordinal switch below.
                FilterPolicy.entries.forEachIndexed { index, policy ->
                    val isSelected = policy === (filterState.value as FilterPolicy?)
                    // Divider between chips
                    if (index > 0) {
                        composer.startReplaceGroup(380518170)
                        BoxKtForward.Box(
                            modifier.size(borderWidth.dp, 44.dp).background(accent.outlineColor, rectShape), composer, 0
                        )
                    } else {
                        // The first chip opens an empty group so that both branches close with the
                        // same composer.endReplaceGroup() call.
                        composer.startReplaceGroup(-1095310176)
                    }
                    composer.endReplaceGroup()
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Every chip has weight 1, so the chips split the row width equally. Four
                    // chips each get a quarter.
                    val chipBase = LayoutWeightElement(1.0f, true).height(44.dp)
                    val chipColor = if (isSelected) palette.primaryContainer else Color.Transparent
                    val chipBackground = chipBase.background(chipColor, rectShape)
                    val role = Role.Tab
                    // The click callback is rebuilt, from policy, filterState and onSelectPolicy,
                    // only when the composer check on filterState or on policy.ordinal returns
                    // true, or when the slot still holds empty. In every other case the stored
                    // instance is reused.
                    val changedKey = composer.changed(filterState) or composer.changed(policy.ordinal)
                    var onClick = composer.rememberedValue()
                    if (changedKey || onClick === empty) {
                        onClick = {
                            filterState.value = policy
                            if (policy === custom) onSelectPolicy.value = true
                        }
                        composer.updateRememberedValue(onClick)
                    }
                    val chipModifier =
                        chipBackground.clickable(role = role, onClick = onClick as () -> Unit)
                    // The chip's icon and text are spaced 4 apart and centered.
                    val chipPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(4.dp, centerHorizontally), Alignment.CenterVertically, composer, 54)
                    val chipKeyHash = composer.compositeKeyHashCode.hashCode()
                    val chipLocals = composer.currentCompositionLocalMap
                    val chipMaterialized = ComposedModifierKtForward.materializeModifier(composer, chipModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNodeForward.Constructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != chipPolicy) { composer.updateRememberedValue(chipPolicy); composer.apply(chipPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != chipLocals) { composer.updateRememberedValue(chipLocals); composer.apply(chipLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                    if (composer.inserting || composer.rememberedValue() != chipKeyHash) {
                        composer.updateRememberedValue(chipKeyHash); composer.apply(chipKeyHash, ComposeUiNodeForward.SetCompositeKeyHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != chipMaterialized) { composer.updateRememberedValue(chipMaterialized); composer.apply(chipMaterialized, ComposeUiNodeForward.SetModifier) }
                    // A selected chip shows a check icon in onPrimaryContainer. An unselected CUSTOM chip
                    // shows a calendar icon in mutedTextColor, and any other chip shows no icon.
                    if (isSelected) {
                        composer.startReplaceGroup(1789582491)
                        Symbols.SymbolIcon("check", null, standardSize, palette.onPrimaryContainer, false, null, composer, 390, 50)
                        composer.endReplaceGroup()
                    } else {
                        if (policy === custom) {
                            composer.startReplaceGroup(1789586550)
                            Symbols.SymbolIcon(
                                "calendar_month", null, standardSize, accent.mutedTextColor, false, null,
                                composer, 390, 50
                            )
                        } else {
                            composer.startReplaceGroup(-364672828)
                        }
                        composer.endReplaceGroup()
                    }
                    // Labels map to ordinals 0 to 3 by position. Reordering FilterPolicy changes
                    // which text each chip shows, and a fifth entry would make this switch throw
                    // NoWhenBranchMatchedException while the row is drawn.
                    val label = when (policy.ordinal) {
                        0 -> if (isPersian) "\u06f6 \u0645\u0627\u0647" else "6 months"
                        1 -> if (isPersian) "\u06f1 \u0633\u0627\u0644" else "1 year"
                        2 -> if (isPersian) "\u06f2 \u0633\u0627\u0644" else "2 years"
                        3 -> if (isPersian) "\u062a\u0627\u0631\u06cc\u062e" else "Date"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Every label passes through formatter.localize. A selected chip changes both
                    // its text weight and its color (onPrimaryContainer instead of onSurface).
                    TextKtForward.Text(
                        formatter.localize(label), null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0,
                        Symbols.textStyle(
                            13,
                            if (isSelected) FontWeight.SemiBold else FontWeight.Light,
                            if (isSelected) palette.onPrimaryContainer else palette.onSurface,
                            0.0f, 8
                        ), composer, 0, 24576, 114686
                    )
                    // This call closes the chip node opened by startReusableNode above. The two calls after the
                    // loop then close the loop group and the chip row.
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
                // Both texts are built with dateLabel appended, and the English text replaces the
                // escaped text whenever isPersian is false.
                var beforeText =
                    "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc \u0642\u0628\u0644 \u0627\u0632 " + dateLabel
                val beforeTextEnglish = "Messages before " + dateLabel
                if (!isPersian) {
                    beforeText = beforeTextEnglish
                }
                val beforePadding = modifier.padding(32.dp, 8.dp)
                // Only clickable when the custom date range is chosen
                val beforeClick: Modifier
                // The caption is clickable only while the filter equals CUSTOM. Under every other
                // policy it gets the plain modifier, and the empty group keeps the group pairing
                // even.
                if ((filterState.value as FilterPolicy?) === custom) {
                    composer.startReplaceGroup(-274122881)
                    // This callback is created only when the slot holds empty. After that first
                    // creation it is reused, still built from the onSelectPolicy seen at that
                    // time.
                    var openPicker = composer.rememberedValue()
                    if (openPicker === empty) {
                        openPicker = StateAction(onSelectPolicy, 8)
                        composer.updateRememberedValue(openPicker)
                    }
                    beforeClick = modifier.clickable(onClick = openPicker as () -> Unit)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-274121782)
                    composer.endReplaceGroup()
                    beforeClick = modifier
                }
                val beforeModifier = beforePadding.then(beforeClick)
                val normalWeight = FontWeight.Normal
                TextKtForward.Text(
                    beforeText, beforeModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Symbols.textStyle(12, normalWeight, accent.secondaryTextColor, 0.0f, 8), composer, 0, 0, 131068
                )
                CommonUi.SectionTitle(strings.filtersHeader, null, null, composer, 0, 6)
                // The filters card gets selectedIds, the strings, the palette, the formatter,
                // groupConversations and the accent palette, wrapped under a fixed integer key.
                CommonUi.SectionCard(
                    null,
                    ComposableLambdaKtForward.rememberComposableLambda(
                        468650127, true,
                        FilterCardContent(selectedIds, strings, palette, formatter, groupConversations, accent),
                        composer, 0
                    ),
                    composer, 48, 1
                )
                CommonUi.SectionTitle(strings.optionsHeader, null, null, composer, 0, 6)
                // The options card gets the strings, listLoaded and renderMessages, wrapped under
                // its own fixed integer key.
                CommonUi.SectionCard(
                    null,
                    ComposableLambdaKtForward.rememberComposableLambda(1120450360, true, OptionsCardContent(strings, listLoaded, renderMessages, 1), composer, 0),
                    composer, 48, 1
                )
                // This call closes the scrollable content column, so the footer below sits outside
                // the scroll area.
                composer.endNode()
                // Footer with summary and delete button
                val footerModifier = modifier.fillMaxWidth().padding(standardSize.dp, 12.dp)
                // The footer column centers its children and places them 10 apart.
                val footerPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(10.dp), centerHorizontally, composer, 54)
                val footerKeyHash = composer.compositeKeyHashCode.hashCode()
                val footerLocals = composer.currentCompositionLocalMap
                val footerMaterialized = ComposedModifierKtForward.materializeModifier(composer, footerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNodeForward.Constructor)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != footerPolicy) { composer.updateRememberedValue(footerPolicy); composer.apply(footerPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                if (composer.inserting || composer.rememberedValue() != footerLocals) { composer.updateRememberedValue(footerLocals); composer.apply(footerLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                    composer.updateRememberedValue(footerKeyHash); composer.apply(footerKeyHash, ComposeUiNodeForward.SetCompositeKeyHash)
                }
                if (composer.inserting || composer.rememberedValue() != footerMaterialized) { composer.updateRememberedValue(footerMaterialized); composer.apply(footerMaterialized, ComposeUiNodeForward.SetModifier) }
                var summary: String
                // With no messages, the footer shows noMessagesText. With three messages, the
                // English text becomes "About " + formatCount(3) + " messages · " +
                // formatSize(messagesSize).
                if (messages.isEmpty()) {
                    summary = strings.noMessagesText
                } else {
                    val count = formatter.formatCount(messages.size)
                    val size = formatter.formatSize(messagesSize)
                    val persianSummary = "\u062d\u062f\u0648\u062f " + count + " \u067e\u06cc\u0627\u0645 \u00b7 " + size
                    summary = "About " + count + " messages \u00b7 " + size
                    if (isPersian) {
                        summary = persianSummary
                    }
                }
                val summaryStyle = Symbols.textStyle(13, normalWeight, accent.mutedTextColor, 0.0f, 8)
                TextKtForward.Text(summary, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 131070)
                // Like the caption's callback, the delete callback is built once from
                // pendingDeleteJob when the slot holds empty, and it is reused afterwards.
                var onDeleteClick = composer.rememberedValue()
                if (onDeleteClick === empty) {
                    onDeleteClick = StateAction(pendingDeleteJob, 9)
                    composer.updateRememberedValue(onDeleteClick)
                }
                // The button's boolean argument is !messages.isEmpty(), so the button is enabled
                // only while there are messages.
                CommonUi.WideButton(
                    strings.deleteButtonText, onDeleteClick as Function0<Any?>,
                    modifier.fillMaxWidth(), 0.0f, "delete_sweep", 0L,
                    0L, !messages.isEmpty(), composer, 25008, 104
                )
                // The first call closes the footer column, and the second closes the list branch's
                // group.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1466941663)
                // The detail pane gets the selected message together with position and the
                // onAction, onEdit and onDelete callbacks.
                DetailUi.DetailPane(selected, position, onAction, onEdit, onDelete, composer, 0)
                composer.endReplaceGroup()
            }
            // This call closes the root column, which was opened before the branch split.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
