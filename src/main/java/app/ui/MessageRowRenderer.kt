/*
 * Provides item content for a lazy list and draws one row per index, with the layout chosen by
 * kind. Kind 0 shows a BlockedMessage with an avatar, the formatted sender, the time, the body and
 * a label for the BlockRule whose blockId matches the message's ruleId. Kind 1 shows a
 * ScheduledMessage as a clickable card with an avatar, the name, the body, the send day, date,
 * time and SIM slot, and an optional repeat chip. invoke receives the scope, the index, the
 * composition object and an int of flags, reads the item at that index from holder and returns
 * Unit.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.PhoneNumbers2 as PhoneNumbers
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import java.time.Instant
import java.time.ZoneId
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each instance fixes kind in its constructor, so it always renders one item type. holder must
 * hold BlockedMessage items for kind 0 and ScheduledMessage items for kind 1, or the cast in
 * invoke throws.
 */
class MessageRowRenderer : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * Kind 0 constructor: the value of holder2 must be a list of BlockRule, which is searched on
     * every call to find the rule for the row.
     */
    constructor(items: List<*>, items2: State<Any?>, formatter: DateFormatter, colors: AppColors, viewModel: AppStrings, colors2: ColorScheme) {
        this.kind = 0
        holder = items
        holder2 = items2
        holder3 = formatter
        holder4 = colors
        holder5 = viewModel
        holder6 = colors2
    }

    /**
     * Kind 1 constructor. Its parameters come in a different order: the AppColors argument is
     * stored in holder4 and the AppStrings argument in holder5. holder2 gets a MutableState, which the
     * kind 1 branch casts back before it builds the click handler.
     */
    constructor(items: List<*>, viewModel: AppColors, items2: MutableState<Any?>, formatter: DateFormatter, colors: ColorScheme, composer: AppStrings) {
        this.kind = 1
        holder = items
        holder4 = viewModel
        holder2 = items2
        holder3 = formatter
        holder6 = colors
        holder5 = composer
    }

    val kind: Int
    val holder: List<*>
    /**
     * Typed as State, but for kind 1 it holds the MutableState passed to the second constructor.
     */
    val holder2: State<Any?>
    /**
     * Every displayed string goes through this: localize, formatTimestamp and the day, date and
     * time labels.
     */
    val holder3: DateFormatter
    val holder4: AppColors
    val holder5: AppStrings
    /**
     * Its q, a, c and d members are passed into textStyle, materialIcon and iconChip next to the
     * AppColors values.
     */
    val holder6: ColorScheme

    /**
     * The index arrives as a Number in endMs and the flags in populated2, and both are converted
     * to Int. The casts throw if the caller passes any other types.
     */
    override operator fun invoke(startMs: Any?, endMs: Any?, populated: Any?, populated2: Any?): Any {
        var cloneSpec = startMs
        var dateMap = endMs
        var injectedParams = populated
        var networkBoundResource = populated2
        cloneSpec = cloneSpec as LazyItemScope
        dateMap = (dateMap as Number).toInt()
        injectedParams = injectedParams as Composer
        networkBoundResource = (networkBoundResource as Number).toInt()
        var viewHolder = networkBoundResource
        // Bits under mask 6 are filled from changed(scope), and bits under mask 48 from changed(index). Each
        // group is filled only when the incoming flags left it zero, so bits already set by the
        // caller are kept.
        if ((networkBoundResource and 6) == 0) {
            viewHolder = networkBoundResource or if (injectedParams.changed(cloneSpec)) 4 else 2
        }
        if ((networkBoundResource and 48) == 0) {
            viewHolder = viewHolder or if (injectedParams.changed(dateMap)) 32 else 16
        }
        // Example: flags 0 with changed(scope) true and changed(index) false give 4 or 16 = 20. Since 20 and 147 = 16, which
        // is not 146, shouldExecute gets (true, 0). Incoming flags 146 keep both groups, and 146 and 147 =
        // 146, so shouldExecute gets (false, 0); if shouldExecute returns false, only skipToGroupEnd() runs.
        if (injectedParams.shouldExecute((viewHolder and 147) != 146, viewHolder and 1)) {
            val modifier = Modifier
            when (kind) {
                0 -> {
                    // dateMap must be a valid index into holder, or get throws
                    // IndexOutOfBoundsException.
                    val hybridList = holder[dateMap] as BlockedMessage
                    injectedParams.startReplaceGroup(-235690424)
                    // firstOrNull takes the first rule whose blockId equals ruleId and yields null
                    // when none match, and that null selects the fallback labels below.
                    val replayEngine = (holder2.value as List<*>).firstOrNull { (it as BlockRule).id == hybridList.ruleId } as BlockRule?

                    // Row: avatar and message details
                    val rowModifier = modifier.fillMaxWidth().padding(16.dp, 10.dp)
                    val rowSpacing = Arrangement.spacedBy(14.dp)
                    val centerVertically = Alignment.Top
                    val rowPolicy = RowKtForward.rowMeasurePolicy(rowSpacing, centerVertically, injectedParams, 6)
                    val rowHash = injectedParams.compositeKeyHashCode.hashCode()
                    val rowLocals = injectedParams.currentCompositionLocalMap
                    val rowMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, rowModifier)
                    val nodeFactory = ComposeUiNodeForward.Constructor
                    // Each node below follows one sequence: startReusableNode, then createNode(nodeFactory) when inserting is true
                    // or useNode when it is false, then the measure policy, locals, key hash and
                    // modifier through Updater.set. Keep this order for any node that is added.
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
                    if (injectedParams.inserting || injectedParams.rememberedValue() != rowPolicy) { injectedParams.updateRememberedValue(rowPolicy); injectedParams.apply(rowPolicy, setMeasurePolicy) }
                    val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
                    if (injectedParams.inserting || injectedParams.rememberedValue() != rowLocals) { injectedParams.updateRememberedValue(rowLocals); injectedParams.apply(rowLocals, setLocals) }
                    val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    // The key hash is written only when inserting is true or rememberedValue() differs from rowHash, so
                    // an unchanged hash is not set again.
                    if (injectedParams.inserting || injectedParams.rememberedValue() != rowHash) {
                        injectedParams.updateRememberedValue(rowHash); injectedParams.apply(rowHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodeForward.SetModifier
                    if (injectedParams.inserting || injectedParams.rememberedValue() != rowMaterialized) { injectedParams.updateRememberedValue(rowMaterialized); injectedParams.apply(rowMaterialized, setModifier) }
                    val accountData = hybridList.address
                    // The avatar gets the raw address, not the formatted one, as both of its first
                    // two arguments.
                    Components.avatar(accountData, accountData, null, 40, null, "block", false, false, injectedParams, 199680, 212)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true lets the text column take the width of the row
                    // that remains after the avatar.
                    val columnWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)

                    // Column: header row, body and rule label
                    val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, injectedParams, 0)
                    val columnHash = injectedParams.compositeKeyHashCode.hashCode()
                    val columnLocals = injectedParams.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, columnWeight)
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnPolicy) { injectedParams.updateRememberedValue(columnPolicy); injectedParams.apply(columnPolicy, setMeasurePolicy) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnLocals) { injectedParams.updateRememberedValue(columnLocals); injectedParams.apply(columnLocals, setLocals) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnHash) {
                        injectedParams.updateRememberedValue(columnHash); injectedParams.apply(columnHash, setKeyHash)
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnMaterialized) { injectedParams.updateRememberedValue(columnMaterialized); injectedParams.apply(columnMaterialized, setModifier) }

                    // Header row: sender and time
                    val headerPolicy = RowKtForward.rowMeasurePolicy(Arrangement.Start, centerVertically, injectedParams, 0)
                    val headerHash = injectedParams.compositeKeyHashCode.hashCode()
                    val headerLocals = injectedParams.currentCompositionLocalMap
                    val headerMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, modifier)
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerPolicy) { injectedParams.updateRememberedValue(headerPolicy); injectedParams.apply(headerPolicy, setMeasurePolicy) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerLocals) { injectedParams.updateRememberedValue(headerLocals); injectedParams.apply(headerLocals, setLocals) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerHash) {
                        injectedParams.updateRememberedValue(headerHash); injectedParams.apply(headerHash, setKeyHash)
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerMaterialized) { injectedParams.updateRememberedValue(headerMaterialized); injectedParams.apply(headerMaterialized, setModifier) }
                    // Left-to-right isolate around the formatted address
                    val sender = "\u2066" + holder3.localize(PhoneNumbers.formatNumber(hybridList.address)) + "\u2069"
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The sender gets weight 1, so the time text after it keeps its own width and
                    // the sender takes what is left.
                    TextKtForward.Text(sender, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 0L,
                        0L, 0L, null, 0L, 0, false, 0, 0, AppTheme.textStyle(14, FontWeight.Medium, holder6.onSurface, 0.0f, 8), injectedParams, 0, 0, 131068)
                    TextKtForward.Text(holder3.formatTimestamp(hybridList.timestamp), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(12, null, holder4.textSecondary, 0.0f, 10), injectedParams, 0, 0, 131070)
                    injectedParams.endNode()
                    val flacParser = holder3.localize(hybridList.body)
                    TextKtForward.Text(flacParser, null, 0L, 0L, 0L, null, 0L, 2, false, 2, 0,
                        AppTheme.textStyle(13, null, holder4.textSecondary, 0.0f, 10), injectedParams, 0, 24960, 110590)
                    // If a rule matched, a KEYWORD rule passes its value between « and » to
                    // string concatenation, and any other rule type is localized. With no match, ruleId -2 and
                    // -3 each get their own AppStrings label, and every other id gets
                    // missingRuleLabel.
                    val ruleLabel: String
                    if (replayEngine != null) {
                        val ruleValue = replayEngine.value
                        ruleLabel = if (replayEngine.type == BlockRuleType.KEYWORD) "\u00ab" + ruleValue + "\u00bb" else holder3.localize(ruleValue)
                    } else {
                        val ruleId = hybridList.ruleId
                        if (ruleId == -2L) {
                            ruleLabel = holder5.ruleMinusTwoLabel
                        } else {
                            ruleLabel = if (ruleId == -3L) holder5.ruleMinusThreeLabel else holder5.missingRuleLabel
                        }
                    }
                    TextKtForward.Text(ruleLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(11, null, holder4.textMuted, 0.0f, 10), injectedParams, 0, 0, 131070)
                    injectedParams.endNode(); injectedParams.endNode(); injectedParams.endReplaceGroup()
                }
                else -> {
                    // Same index rule as kind 0: holder must hold a ScheduledMessage at dateMap.
                    val state = holder[dateMap] as ScheduledMessage
                    injectedParams.startReplaceGroup(-1433561871)
                    val sendAt = state.sendAt
                    val readReceiptTextOpt = state.repeat
                    // Uses the device's default zone, so the same timestamp can show a different
                    // day and date after the zone setting changes.
                    val changedKeys = Instant.ofEpochMilli(sendAt).atZone(ZoneId.systemDefault()).toLocalDate()
                    val fullWidth = modifier.fillMaxWidth()
                    // cornerSize also sets the 20f size of the more_vert icon below, so changing
                    // it changes both.
                    val cornerSize = 20f
                    val cardModifier = fullWidth.clip(RoundedCornerShape(cornerSize.dp)).background(holder4.card.toColor(), RectangleShape)
                    // A new ItemClickHandler is built only when changedInstance(state) is true or rememberedValue() returned
                    // Composer.Empty, and the new one is handed to updateRememberedValue. Otherwise the handler that rememberedValue()
                    // returned is reused for the same message.
                    val messageChanged = injectedParams.changedInstance(state)
                    var onClick = injectedParams.rememberedValue()
                    if (messageChanged || onClick === Composer.Empty) {
                        // The cast to MutableState holds because only the kind 1 constructor leads to
                        // this branch, and that constructor stores a MutableState in holder2.
                        onClick = { (holder2 as MutableState<Any?>).value = state }
                        injectedParams.updateRememberedValue(onClick)
                    }
                    val clickableModifier = cardModifier.clickable(onClick = onClick as () -> Unit).padding(14.dp)

                    // Card column: header, body and schedule info
                    val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, injectedParams, 6)
                    val columnHash = injectedParams.compositeKeyHashCode.hashCode()
                    val columnLocals = injectedParams.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, clickableModifier)
                    val nodeFactory = ComposeUiNodeForward.Constructor
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnPolicy) { injectedParams.updateRememberedValue(columnPolicy); injectedParams.apply(columnPolicy, setMeasurePolicy) }
                    val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnLocals) { injectedParams.updateRememberedValue(columnLocals); injectedParams.apply(columnLocals, setLocals) }
                    val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnHash) {
                        injectedParams.updateRememberedValue(columnHash); injectedParams.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodeForward.SetModifier
                    if (injectedParams.inserting || injectedParams.rememberedValue() != columnMaterialized) { injectedParams.updateRememberedValue(columnMaterialized); injectedParams.apply(columnMaterialized, setModifier) }

                    // Header row: avatar, name and menu icon
                    val centerVertically = Alignment.CenterVertically
                    val headerPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(10.dp), centerVertically, injectedParams, 54)
                    val headerHash = injectedParams.compositeKeyHashCode.hashCode()
                    val headerLocals = injectedParams.currentCompositionLocalMap
                    val headerMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, modifier)
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerPolicy) { injectedParams.updateRememberedValue(headerPolicy); injectedParams.apply(headerPolicy, setMeasurePolicy) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerLocals) { injectedParams.updateRememberedValue(headerLocals); injectedParams.apply(headerLocals, setLocals) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerHash) {
                        injectedParams.updateRememberedValue(headerHash); injectedParams.apply(headerHash, setKeyHash)
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != headerMaterialized) { injectedParams.updateRememberedValue(headerMaterialized); injectedParams.apply(headerMaterialized, setModifier) }
                    val displayName = state.name
                    val firstAddress = state.recipients.firstOrNull() as String?
                    var repeatLabel = ""
                    // When the first address is null, the avatar gets an empty string as its
                    // second argument.
                    Components.avatar(displayName, firstAddress ?: "", null, 36, null, null, false, false, injectedParams, 3072, 244)
                    val title = holder3.localize(state.name)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The title gets weight 1, so the menu icon after it keeps its size.
                    TextKtForward.Text(title, LayoutWeightElement(1.0f, true), 0L, 0L, 0L, null, 0L, 0, false, 1, 0,
                        AppTheme.textStyle(15, FontWeight.Medium, holder6.onSurface, 0.0f, 8), injectedParams, 0, 24576, 114684)
                    AppTheme.materialIcon("more_vert", null, cornerSize, holder4.textSecondary, false, null, injectedParams, 390, 50)
                    injectedParams.endNode()
                    TextKtForward.Text(holder3.localize(state.body), null, 0L, 0L, 0L, null, 0L, 2, false, 4, 0,
                        AppTheme.textStyle(14, null, holder6.onSurface, 1.7f, 2), injectedParams, 0, 24960, 110590)

                    // Schedule row: icon, send time, SIM slot and repeat chip
                    val schedulePolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(6.dp), centerVertically, injectedParams, 54)
                    val scheduleHash = injectedParams.compositeKeyHashCode.hashCode()
                    val scheduleLocals = injectedParams.currentCompositionLocalMap
                    val scheduleMaterialized = ComposedModifierKtForward.materializeModifier(injectedParams, modifier)
                    injectedParams.startReusableNode()
                    if (injectedParams.inserting) {
                        injectedParams.createNode(nodeFactory)
                    } else {
                        injectedParams.useNode()
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != schedulePolicy) { injectedParams.updateRememberedValue(schedulePolicy); injectedParams.apply(schedulePolicy, setMeasurePolicy) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != scheduleLocals) { injectedParams.updateRememberedValue(scheduleLocals); injectedParams.apply(scheduleLocals, setLocals) }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != scheduleHash) {
                        injectedParams.updateRememberedValue(scheduleHash); injectedParams.apply(scheduleHash, setKeyHash)
                    }
                    if (injectedParams.inserting || injectedParams.rememberedValue() != scheduleMaterialized) { injectedParams.updateRememberedValue(scheduleMaterialized); injectedParams.apply(scheduleMaterialized, setModifier) }
                    AppTheme.materialIcon("schedule_send", null, 16f, holder6.primary, false, null, injectedParams, 390, 50)
                    val dayText = holder3.dayLabel(changedKeys)
                    val dateText = holder3.dateLabel(changedKeys)
                    val timeText = holder3.timeLabel(state.sendAt)
                    // simSlot is shifted by one before formatting: slot 0 is passed as 1 and slot
                    // 1 as 2.
                    val slotText = holder3.localize(holder5.slotLabel(state.simSlot + 1))
                    // The StringBuilder holds the day, a space, the date, " · " and the time;
                    // string concatenation then receives it with " · " and the slot text.
                    TextKtForward.Text(StringBuilder().append(dayText).append(" ").append(dateText).append(" \u00b7 ")
                        .append(timeText).append(" \u00b7 ").append(slotText).toString(), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(12, FontWeight.Normal, holder6.primary, 0.0f, 8), injectedParams, 0, 0, 131070)
                    // The chip is drawn only when repeat is not NONE. Each branch calls startReplaceGroup with
                    // its own number, and the endReplaceGroup() after the if/else runs on both paths.
                    if (readReceiptTextOpt != RepeatInterval.NONE) {
                        injectedParams.startReplaceGroup(800827972)
                        // Labels follow the RepeatInterval ordinals 1, 2 and 3, so reordering that
                        // enum changes which label appears. Any other ordinal keeps the initial
                        // value of repeatLabel.
                        val ordinal = readReceiptTextOpt.ordinal
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    repeatLabel = holder5.thirdRepeatLabel
                                }
                            } else {
                                repeatLabel = holder5.secondRepeatLabel
                            }
                        } else {
                            repeatLabel = holder5.firstRepeatLabel
                        }
                        Components.iconChip(24576, 40, holder6.onPrimaryContainer, holder6.primaryContainer, injectedParams, null, repeatLabel, "event_repeat", null)
                    } else {
                        injectedParams.startReplaceGroup(-1007252146)
                    }
                    injectedParams.endReplaceGroup()
                    injectedParams.endNode(); injectedParams.endNode(); injectedParams.endReplaceGroup()
                }
            }
        } else {
            // Reached when shouldExecute returns false: skipToGroupEnd() is called and no row content is emitted.
            injectedParams.skipToGroupEnd()
        }
        return Unit
    }
}
