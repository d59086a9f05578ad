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

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.PhoneNumbers
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import java.time.Instant
import java.time.ZoneId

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
    constructor(items: List<*>, items2: b1.l3_2, formatter: DateFormatter, colors: AppColors, viewModel: AppStrings, colors2: x0.f0_2) {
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
     * stored in holder4 and the AppStrings argument in holder5. holder2 gets a b1.l1_2, which the
     * kind 1 branch casts back before it builds the click handler.
     */
    constructor(items: List<*>, viewModel: AppColors, items2: b1.l1_2, formatter: DateFormatter, colors: x0.f0_2, composer: AppStrings) {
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
     * Typed as b1.l3_2, but for kind 1 it holds the b1.l1_2 passed to the second constructor.
     */
    val holder2: b1.l3_2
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
    val holder6: x0.f0_2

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
        injectedParams = injectedParams as b1.u_2
        networkBoundResource = (networkBoundResource as Number).toInt()
        var viewHolder = networkBoundResource
        // Bits under mask 6 are filled from f(scope), and bits under mask 48 from d(index). Each
        // group is filled only when the incoming flags left it zero, so bits already set by the
        // caller are kept.
        if ((networkBoundResource and 6) == 0) {
            viewHolder = networkBoundResource or if (injectedParams.f(cloneSpec)) 4 else 2
        }
        if ((networkBoundResource and 48) == 0) {
            viewHolder = viewHolder or if (injectedParams.d(dateMap)) 32 else 16
        }
        // Example: flags 0 with f true and d false give 4 or 16 = 20. Since 20 and 147 = 16, which
        // is not 146, R gets (0, true). Incoming flags 146 keep both groups, and 146 and 147 =
        // 146, so R gets (0, false); if R returns false, only U() runs.
        if (injectedParams.R(viewHolder and 1, (viewHolder and 147) != 146)) {
            val modifier = n1.o_2.a
            when (kind) {
                0 -> {
                    // dateMap must be a valid index into holder, or get throws
                    // IndexOutOfBoundsException.
                    val hybridList = holder[dateMap] as BlockedMessage
                    injectedParams.a0(-235690424)
                    // firstOrNull takes the first rule whose blockId equals ruleId and yields null
                    // when none match, and that null selects the fallback labels below.
                    val replayEngine = (holder2.value as List<*>).firstOrNull { (it as BlockRule).blockId == hybridList.ruleId } as BlockRule?

                    // Row: avatar and message details
                    val rowModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 16f, 10f)
                    val rowSpacing = c0.j_2.g(14f)
                    val centerVertically = n1.c_2.m
                    val rowPolicy = c0.j1_2.a(rowSpacing, centerVertically, injectedParams, 6)
                    val rowHash = injectedParams.T.hashCode()
                    val rowLocals = injectedParams.l()
                    val rowMaterialized = n1.a_2.c(injectedParams, rowModifier)
                    val nodeFactory = l2.i_2.b
                    // Each node below follows one sequence: d0, then k(nodeFactory) when S is true
                    // or n0 when it is false, then the measure policy, locals, key hash and
                    // modifier through b1.b_2.y. Keep this order for any node that is added.
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    val setMeasurePolicy = l2.i_2.f
                    b1.b_2.y(injectedParams, setMeasurePolicy, rowPolicy)
                    val setLocals = l2.i_2.e
                    b1.b_2.y(injectedParams, setLocals, rowLocals)
                    val setKeyHash = l2.i_2.g
                    // The key hash is written only when S is true or O() differs from rowHash, so
                    // an unchanged hash is not set again.
                    if (injectedParams.S || injectedParams.O() != rowHash) {
                        b1.y_2.s(rowHash, injectedParams, rowHash, setKeyHash)
                    }
                    val setModifier = l2.i_2.d
                    b1.b_2.y(injectedParams, setModifier, rowMaterialized)
                    val accountData = hybridList.address
                    // The avatar gets the raw address, not the formatted one, as both of its first
                    // two arguments.
                    Components.avatar(accountData, accountData, null, 40, null, "block", false, false, injectedParams, 199680, 212)
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true lets the text column take the width of the row
                    // that remains after the avatar.
                    val columnWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)

                    // Column: header row, body and rule label
                    val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, injectedParams, 0)
                    val columnHash = injectedParams.T.hashCode()
                    val columnLocals = injectedParams.l()
                    val columnMaterialized = n1.a_2.c(injectedParams, columnWeight)
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    b1.b_2.y(injectedParams, setMeasurePolicy, columnPolicy)
                    b1.b_2.y(injectedParams, setLocals, columnLocals)
                    if (injectedParams.S || injectedParams.O() != columnHash) {
                        b1.y_2.s(columnHash, injectedParams, columnHash, setKeyHash)
                    }
                    b1.b_2.y(injectedParams, setModifier, columnMaterialized)

                    // Header row: sender and time
                    val headerPolicy = c0.j1_2.a(c0.j_2.a, centerVertically, injectedParams, 0)
                    val headerHash = injectedParams.T.hashCode()
                    val headerLocals = injectedParams.l()
                    val headerMaterialized = n1.a_2.c(injectedParams, modifier)
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    b1.b_2.y(injectedParams, setMeasurePolicy, headerPolicy)
                    b1.b_2.y(injectedParams, setLocals, headerLocals)
                    if (injectedParams.S || injectedParams.O() != headerHash) {
                        b1.y_2.s(headerHash, injectedParams, headerHash, setKeyHash)
                    }
                    b1.b_2.y(injectedParams, setModifier, headerMaterialized)
                    // Left-to-right isolate around the formatted address
                    val sender = b1.y_2.k("\u2066", holder3.localize(PhoneNumbers.format(hybridList.address)), "\u2069")
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The sender gets weight 1, so the time text after it keeps its own width and
                    // the sender takes what is left.
                    x0.o4_2.b(sender, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 0L,
                        0L, 0L, null, 0L, 0, false, 0, 0, AppTheme.textStyle(14, a3.w_2.k, holder6.q, 0.0f, 8), injectedParams, 0, 0, 131068)
                    x0.o4_2.b(holder3.formatTimestamp(hybridList.time), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(12, null, holder4.secondaryText, 0.0f, 10), injectedParams, 0, 0, 131070)
                    injectedParams.p(true)
                    val flacParser = holder3.localize(hybridList.body)
                    x0.o4_2.b(flacParser, null, 0L, 0L, 0L, null, 0L, 2, false, 2, 0,
                        AppTheme.textStyle(13, null, holder4.bodyText, 0.0f, 10), injectedParams, 0, 24960, 110590)
                    // If a rule matched, a KEYWORD rule passes its value between « and » to
                    // b1.y_2.k, and any other rule type is localized. With no match, ruleId -2 and
                    // -3 each get their own AppStrings label, and every other id gets
                    // missingRuleLabel.
                    val ruleLabel: String
                    if (replayEngine != null) {
                        val ruleValue = replayEngine.value
                        ruleLabel = if (replayEngine.type == BlockRuleType.KEYWORD) b1.y_2.k("\u00ab", ruleValue, "\u00bb") else holder3.localize(ruleValue)
                    } else {
                        val ruleId = hybridList.ruleId
                        if (ruleId == -2L) {
                            ruleLabel = holder5.ruleMinusTwoLabel
                        } else {
                            ruleLabel = if (ruleId == -3L) holder5.ruleMinusThreeLabel else holder5.missingRuleLabel
                        }
                    }
                    x0.o4_2.b(ruleLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(11, null, holder4.ruleText, 0.0f, 10), injectedParams, 0, 0, 131070)
                    u.g0_2.e(injectedParams, true, true, false)
                }
                else -> {
                    // Same index rule as kind 0: holder must hold a ScheduledMessage at dateMap.
                    val state = holder[dateMap] as ScheduledMessage
                    injectedParams.a0(-1433561871)
                    val sendAt = state.timestamp
                    val readReceiptTextOpt = state.repeat
                    // Uses the device's default zone, so the same timestamp can show a different
                    // day and date after the zone setting changes.
                    val changedKeys = Instant.ofEpochMilli(sendAt).atZone(ZoneId.systemDefault()).toLocalDate()
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    // cornerSize also sets the 20f size of the more_vert icon below, so changing
                    // it changes both.
                    val cornerSize = 20f
                    val cardModifier = androidx.compose.foundation.a_2.b(r1.e_2.h(fullWidth, j0.e_2.a(cornerSize)), holder4.surface, u1.m_2.a)
                    // A new ItemClickHandler is built only when h(state) is true or O() returned
                    // b1.n_2.a, and the new one is handed to k0. Otherwise the handler that O()
                    // returned is reused for the same message.
                    val messageChanged = injectedParams.h(state)
                    var onClick = injectedParams.O()
                    if (messageChanged || onClick === b1.n_2.a) {
                        // The cast to b1.l1_2 holds because only the kind 1 constructor leads to
                        // this branch, and that constructor stores a b1.l1_2 in holder2.
                        onClick = ItemClickHandler(6, state, holder2 as b1.l1_2)
                        injectedParams.k0(onClick)
                    }
                    val clickableModifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.a_2.f(cardModifier,
                        false, null, null, onClick as Function0<*>, 15), 14f)

                    // Card column: header, body and schedule info
                    val columnPolicy = c0.w_2.a(c0.j_2.g(8f), n1.c_2.p, injectedParams, 6)
                    val columnHash = injectedParams.T.hashCode()
                    val columnLocals = injectedParams.l()
                    val columnMaterialized = n1.a_2.c(injectedParams, clickableModifier)
                    val nodeFactory = l2.i_2.b
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    val setMeasurePolicy = l2.i_2.f
                    b1.b_2.y(injectedParams, setMeasurePolicy, columnPolicy)
                    val setLocals = l2.i_2.e
                    b1.b_2.y(injectedParams, setLocals, columnLocals)
                    val setKeyHash = l2.i_2.g
                    if (injectedParams.S || injectedParams.O() != columnHash) {
                        b1.y_2.s(columnHash, injectedParams, columnHash, setKeyHash)
                    }
                    val setModifier = l2.i_2.d
                    b1.b_2.y(injectedParams, setModifier, columnMaterialized)

                    // Header row: avatar, name and menu icon
                    val centerVertically = n1.c_2.n
                    val headerPolicy = c0.j1_2.a(c0.j_2.g(10f), centerVertically, injectedParams, 54)
                    val headerHash = injectedParams.T.hashCode()
                    val headerLocals = injectedParams.l()
                    val headerMaterialized = n1.a_2.c(injectedParams, modifier)
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    b1.b_2.y(injectedParams, setMeasurePolicy, headerPolicy)
                    b1.b_2.y(injectedParams, setLocals, headerLocals)
                    if (injectedParams.S || injectedParams.O() != headerHash) {
                        b1.y_2.s(headerHash, injectedParams, headerHash, setKeyHash)
                    }
                    b1.b_2.y(injectedParams, setModifier, headerMaterialized)
                    val displayName = state.displayName
                    val firstAddress = p6.n_2.t0(state.addresses) as String?
                    var repeatLabel = ""
                    // When the first address is null, the avatar gets an empty string as its
                    // second argument.
                    Components.avatar(displayName, firstAddress ?: "", null, 36, null, null, false, false, injectedParams, 3072, 244)
                    val title = holder3.localize(state.displayName)
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The title gets weight 1, so the menu icon after it keeps its size.
                    x0.o4_2.b(title, LayoutWeightElement(1.0f, true), 0L, 0L, 0L, null, 0L, 0, false, 1, 0,
                        AppTheme.textStyle(15, a3.w_2.k, holder6.q, 0.0f, 8), injectedParams, 0, 24576, 114684)
                    AppTheme.materialIcon("more_vert", null, cornerSize, holder4.secondaryText, false, null, injectedParams, 390, 50)
                    injectedParams.p(true)
                    x0.o4_2.b(holder3.localize(state.body), null, 0L, 0L, 0L, null, 0L, 2, false, 4, 0,
                        AppTheme.textStyle(14, null, holder6.q, 1.7f, 2), injectedParams, 0, 24960, 110590)

                    // Schedule row: icon, send time, SIM slot and repeat chip
                    val schedulePolicy = c0.j1_2.a(c0.j_2.g(6f), centerVertically, injectedParams, 54)
                    val scheduleHash = injectedParams.T.hashCode()
                    val scheduleLocals = injectedParams.l()
                    val scheduleMaterialized = n1.a_2.c(injectedParams, modifier)
                    injectedParams.d0()
                    if (injectedParams.S) {
                        injectedParams.k(nodeFactory)
                    } else {
                        injectedParams.n0()
                    }
                    b1.b_2.y(injectedParams, setMeasurePolicy, schedulePolicy)
                    b1.b_2.y(injectedParams, setLocals, scheduleLocals)
                    if (injectedParams.S || injectedParams.O() != scheduleHash) {
                        b1.y_2.s(scheduleHash, injectedParams, scheduleHash, setKeyHash)
                    }
                    b1.b_2.y(injectedParams, setModifier, scheduleMaterialized)
                    AppTheme.materialIcon("schedule_send", null, 16f, holder6.a, false, null, injectedParams, 390, 50)
                    val dayText = holder3.dayLabel(changedKeys)
                    val dateText = holder3.dateLabel(changedKeys)
                    val timeText = holder3.timeLabel(state.timestamp)
                    // simSlot is shifted by one before formatting: slot 0 is passed as 1 and slot
                    // 1 as 2.
                    val slotText = holder3.localize(holder5.slotLabel(state.simSlot + 1))
                    // The StringBuilder holds the day, a space, the date, " · " and the time;
                    // b1.y_2.o then receives it with " · " and the slot text.
                    x0.o4_2.b(b1.y_2.o(StringBuilder().append(dayText).append(" ").append(dateText).append(" \u00b7 ")
                        .append(timeText), " \u00b7 ", slotText), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        AppTheme.textStyle(12, a3.w_2.j, holder6.a, 0.0f, 8), injectedParams, 0, 0, 131070)
                    // The chip is drawn only when repeat is not NONE. Each branch calls a0 with
                    // its own number, and the p(false) after the if/else runs on both paths.
                    if (readReceiptTextOpt != RepeatInterval.NONE) {
                        injectedParams.a0(800827972)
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
                        Components.iconChip(24576, 40, holder6.d, holder6.c, injectedParams, null, repeatLabel, "event_repeat", null)
                    } else {
                        injectedParams.a0(-1007252146)
                    }
                    injectedParams.p(false)
                    u.g0_2.e(injectedParams, true, true, false)
                }
            }
        } else {
            // Reached when R returns false: U() is called and no row content is emitted.
            injectedParams.U()
        }
        return Unit
    }
}
