/*
 * Builds the message-cleanup screen as a composable lambda. A banner always comes first. When
 * actionMode holds a message, the detail pane for that message replaces the rest of the screen.
 * Otherwise a scrollable column shows a row with one chip per FilterPolicy entry, a "messages
 * before" caption, a filters card and an options card, and a footer below the column shows a
 * message count and size and a delete button. Taps leave through callbacks that are cached in
 * composer slots and built from onSelectPolicy and pendingDeleteJob. Every composer.a0 and
 * composer.d0 call is paired with a later composer.p call in nesting order, so moving one without
 * its partner breaks the pairing.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.model.FilterPolicy

/**
 * Holds the screen's inputs. Reactive values are read through .value (actionMode, filterForUi),
 * and selectAllMessages is the DateFormatter that localizes chip labels and formats the count and
 * size in the footer.
 */
class MessageListPane(
    @JvmField val t: AppStrings,
    @JvmField val onAction: b7.a_2,
    @JvmField val position: Int,
    @JvmField val onEdit: b7.a_2,
    @JvmField val onDelete: b7.a_2,
    @JvmField val actionMode: b1.l1_2,
    @JvmField val accent: AccentPalette,
    @JvmField val dateLabel: String,
    @JvmField val palette: x0.f0_2,
    @JvmField val filterForUi: b1.l1_2,
    @JvmField val onSelectPolicy: b1.l1_2,
    @JvmField val selectAllMessages: DateFormatter,
    @JvmField val selectedIds: b1.l1_2,
    @JvmField val groupConversations: Map<*, *>,
    @JvmField val listLoaded: b1.l1_2,
    @JvmField val renderMessages: b1.l1_2,
    @JvmField val messages: List<*>,
    @JvmField val messagesSize: Long,
    @JvmField val pendingDeleteJob: b1.l1_2,
) : b7.f_2 {
    /**
     * All content is emitted only when composer.R returns true. Its arguments are the low bit of
     * changed and whether changed masked with 0x11 differs from 16; for example, changed = 16
     * gives 0 and false. When composer.R returns false, composer.U runs instead.
     */
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This shape is shared by the chip dividers and the chip backgrounds.
        val rectShape = u1.m_2.a
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        // This alignment is reused by the chip content rows and the footer column.
        val centerHorizontally = n1.c_2.q
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            // Root column
            val rootModifier = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
            val topArrangement = c0.j_2.c
            val startAlignment = n1.c_2.p
            // The same setup repeats for every layout below: build a policy, hash composer.T, read
            // locals, materialize the modifier, call d0, branch on composer.S, then run the
            // setters. The key-hash setter runs only when composer.S is set or composer.O()
            // differs from the hash.
            val rootPolicy = c0.w_2.a(topArrangement, startAlignment, composer, 0)
            val rootKeyHash = composer.T.hashCode()
            val rootLocals = composer.l()
            val rootMaterialized = n1.a_2.c(composer, rootModifier)
            val nodeFactory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, rootPolicy)
            val setLocalMap = l2.i_2.e
            b1.b_2.y(composer, setLocalMap, rootLocals)
            val setKeyHash = l2.i_2.g
            if (composer.S || composer.O() != rootKeyHash) {
                b1.y_2.s(rootKeyHash, composer, rootKeyHash, setKeyHash)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, rootMaterialized)
            val strings = t
            val isPersian = strings.isPersian
            // The banner is drawn in both branches, above either the list or the detail pane.
            CommonUi.MessagePaneBanner(strings.screenTitle, onAction, null, null, 0L, 0L, null, composer, 0, 124)
            // A null value here selects the list branch, and any MessageEntity selects the detail
            // branch.
            val selected = actionMode.value as MessageEntity?
            if (selected == null) {
                // Each branch opens its group with its own integer key, and the matching
                // composer.p(false) sits at the end of the branch.
                composer.a0(-1769231329)
                val weight = 1.0
                if (!(weight > 0.0)) {
                    d0.a_2.a("invalid weight; must be greater than zero")
                }
                // Scrollable content column
                val scrollModifier = r0.e_2.I(LayoutWeightElement(1.0f, true), r0.e_2.H(composer), true)
                val standardSize = 16f
                val contentModifier =
                    androidx.compose.foundation.layout.a_2.k(scrollModifier, 0.0f, 0.0f, 0.0f, standardSize, 7)
                val contentPolicy = c0.w_2.a(topArrangement, startAlignment, composer, 0)
                val contentKeyHash = composer.T.hashCode()
                val contentLocals = composer.l()
                val contentMaterialized = n1.a_2.c(composer, contentModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setMeasurePolicy, contentPolicy)
                b1.b_2.y(composer, setLocalMap, contentLocals)
                if (composer.S || composer.O() != contentKeyHash) {
                    b1.y_2.s(contentKeyHash, composer, contentKeyHash, setKeyHash)
                }
                b1.b_2.y(composer, setModifier, contentMaterialized)
                CommonUi.SectionTitle(strings.periodHeader, null, null, composer, 0, 6)
                // Row of period chips
                val modifier = n1.o_2.a
                // The chip row spans the full width inside standardSize padding. It is clipped to
                // a 24-radius shape, and a 1-wide outlineColor border with the same radius is
                // drawn around it.
                val chipRowBase = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.i(modifier, standardSize, 0.0f, 2), 1.0f
                )
                val cornerRadius = 24f
                val clipped = r1.e_2.h(chipRowBase, j0.e_2.a(cornerRadius))
                val borderWidth = 1f
                val chipRowModifier = z3.o_2.h(clipped, borderWidth, accent.outlineColor, j0.e_2.a(cornerRadius))
                val rowPolicy = c0.j1_2.a(c0.j_2.a, n1.c_2.m, composer, 0)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = n1.a_2.c(composer, chipRowModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
                b1.b_2.y(composer, setLocalMap, rowLocals)
                if (composer.S || composer.O() != rowKeyHash) {
                    b1.y_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                b1.b_2.y(composer, setModifier, rowMaterialized)
                composer.a0(1420003286)
                val custom = FilterPolicy.CUSTOM
                val filterState = filterForUi
                val formatter = selectAllMessages
                val empty = b1.n_2.a
                // Chips follow the declaration order of FilterPolicy.entries. That order also
                // picks each label through the ordinal switch below.
                FilterPolicy.entries.forEachIndexed { index, policy ->
                    val isSelected = policy === (filterState.value as FilterPolicy?)
                    // Divider between chips
                    if (index > 0) {
                        composer.a0(380518170)
                        c0.p_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.l(modifier, borderWidth, 44f),
                                accent.outlineColor, rectShape
                            ), composer, 0
                        )
                    } else {
                        // The first chip opens an empty group so that both branches close with the
                        // same composer.p(false) call.
                        composer.a0(-1095310176)
                    }
                    composer.p(false)
                    if (!(weight > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Every chip has weight 1, so the chips split the row width equally. Four
                    // chips each get a quarter.
                    val chipBase = androidx.compose.foundation.layout.d_2.f(LayoutWeightElement(1.0f, true), 44f)
                    val chipColor = if (isSelected) palette.c else u1.p_2.f
                    val chipBackground = androidx.compose.foundation.a_2.b(chipBase, chipColor, rectShape)
                    val role = t2.i_2(4)
                    // The click callback is rebuilt, from policy, filterState and onSelectPolicy,
                    // only when the composer check on filterState or on policy.ordinal returns
                    // true, or when the slot still holds empty. In every other case the stored
                    // instance is reused.
                    val changedKey = composer.f(filterState) or composer.d(policy.ordinal)
                    var onClick = composer.O()
                    if (changedKey || onClick === empty) {
                        onClick = b1.o_2(policy, filterState, onSelectPolicy, 12)
                        composer.k0(onClick)
                    }
                    val chipModifier =
                        androidx.compose.foundation.a_2.f(chipBackground, false, null, role, onClick as b7.a_2, 11)
                    // The chip's icon and text are spaced 4 apart and centered.
                    val chipPolicy = c0.j1_2.a(c0.j_2.h(4f, centerHorizontally), n1.c_2.n, composer, 54)
                    val chipKeyHash = composer.T.hashCode()
                    val chipLocals = composer.l()
                    val chipMaterialized = n1.a_2.c(composer, chipModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(l2.i_2.b)
                    } else {
                        composer.n0()
                    }
                    b1.b_2.y(composer, l2.i_2.f, chipPolicy)
                    b1.b_2.y(composer, l2.i_2.e, chipLocals)
                    if (composer.S || composer.O() != chipKeyHash) {
                        b1.y_2.s(chipKeyHash, composer, chipKeyHash, l2.i_2.g)
                    }
                    b1.b_2.y(composer, l2.i_2.d, chipMaterialized)
                    // A selected chip shows a check icon in palette.d. An unselected CUSTOM chip
                    // shows a calendar icon in mutedTextColor, and any other chip shows no icon.
                    if (isSelected) {
                        composer.a0(1789582491)
                        Symbols.SymbolIcon("check", null, standardSize, palette.d, false, null, composer, 390, 50)
                        composer.p(false)
                    } else {
                        if (policy === custom) {
                            composer.a0(1789586550)
                            Symbols.SymbolIcon(
                                "calendar_month", null, standardSize, accent.mutedTextColor, false, null,
                                composer, 390, 50
                            )
                        } else {
                            composer.a0(-364672828)
                        }
                        composer.p(false)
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
                    // its text weight and its color (palette.d instead of palette.q).
                    x0.o4_2.b(
                        formatter.localize(label), null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0,
                        Symbols.textStyle(
                            13,
                            if (isSelected) a3.w_2.l else a3.w_2.i,
                            if (isSelected) palette.d else palette.q,
                            0.0f, 8
                        ), composer, 0, 24576, 114686
                    )
                    // This call closes the chip node opened at d0 above. The two calls after the
                    // loop then close the loop group and the chip row.
                    composer.p(true)
                }
                composer.p(false)
                composer.p(true)
                // Both texts are built with dateLabel appended, and the English text replaces the
                // escaped text whenever isPersian is false.
                var beforeText =
                    "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc \u0642\u0628\u0644 \u0627\u0632 " + dateLabel
                val beforeTextEnglish = "Messages before " + dateLabel
                if (!isPersian) {
                    beforeText = beforeTextEnglish
                }
                val beforePadding = androidx.compose.foundation.layout.a_2.h(modifier, 32f, 8f)
                // Only clickable when the custom date range is chosen
                val beforeClick: n1.r_2
                // The caption is clickable only while the filter equals CUSTOM. Under every other
                // policy it gets the plain modifier, and the empty group keeps the group pairing
                // even.
                if ((filterState.value as FilterPolicy?) === custom) {
                    composer.a0(-274122881)
                    // This callback is created only when the slot holds empty. After that first
                    // creation it is reused, still built from the onSelectPolicy seen at that
                    // time.
                    var openPicker = composer.O()
                    if (openPicker === empty) {
                        openPicker = StateAction(onSelectPolicy, 8)
                        composer.k0(openPicker)
                    }
                    beforeClick = androidx.compose.foundation.a_2.f(modifier, false, null, null, openPicker as b7.a_2, 15)
                    composer.p(false)
                } else {
                    composer.a0(-274121782)
                    composer.p(false)
                    beforeClick = modifier
                }
                val beforeModifier = beforePadding.h(beforeClick)
                val normalWeight = a3.w_2.j
                x0.o4_2.b(
                    beforeText, beforeModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Symbols.textStyle(12, normalWeight, accent.secondaryTextColor, 0.0f, 8), composer, 0, 0, 131068
                )
                CommonUi.SectionTitle(strings.filtersHeader, null, null, composer, 0, 6)
                // The filters card gets selectedIds, the strings, the palette, the formatter,
                // groupConversations and the accent palette, wrapped under a fixed integer key.
                CommonUi.SectionCard(
                    null,
                    j1.j_2.d(
                        468650127,
                        FilterCardContent(selectedIds, strings, palette, formatter, groupConversations, accent),
                        composer
                    ),
                    composer, 48, 1
                )
                CommonUi.SectionTitle(strings.optionsHeader, null, null, composer, 0, 6)
                // The options card gets the strings, listLoaded and renderMessages, wrapped under
                // its own fixed integer key.
                CommonUi.SectionCard(
                    null,
                    j1.j_2.d(1120450360, OptionsCardContent(strings, listLoaded, renderMessages, 1), composer),
                    composer, 48, 1
                )
                // This call closes the scrollable content column, so the footer below sits outside
                // the scroll area.
                composer.p(true)
                // Footer with summary and delete button
                val footerModifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), standardSize, 12f
                )
                // The footer column centers its children and places them 10 apart.
                val footerPolicy = c0.w_2.a(c0.j_2.g(10f), centerHorizontally, composer, 54)
                val footerKeyHash = composer.T.hashCode()
                val footerLocals = composer.l()
                val footerMaterialized = n1.a_2.c(composer, footerModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(l2.i_2.b)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, l2.i_2.f, footerPolicy)
                b1.b_2.y(composer, l2.i_2.e, footerLocals)
                if (composer.S || composer.O() != footerKeyHash) {
                    b1.y_2.s(footerKeyHash, composer, footerKeyHash, l2.i_2.g)
                }
                b1.b_2.y(composer, l2.i_2.d, footerMaterialized)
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
                x0.o4_2.b(summary, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 131070)
                // Like the caption's callback, the delete callback is built once from
                // pendingDeleteJob when the slot holds empty, and it is reused afterwards.
                var onDeleteClick = composer.O()
                if (onDeleteClick === empty) {
                    onDeleteClick = StateAction(pendingDeleteJob, 9)
                    composer.k0(onDeleteClick)
                }
                // The button's boolean argument is !messages.isEmpty(), so the button is enabled
                // only while there are messages.
                CommonUi.WideButton(
                    strings.deleteButtonText, onDeleteClick as b7.a_2,
                    androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, "delete_sweep", 0L,
                    0L, !messages.isEmpty(), composer, 25008, 104
                )
                // The first call closes the footer column, and the second closes the list branch's
                // group.
                composer.p(true)
                composer.p(false)
            } else {
                composer.a0(1466941663)
                // The detail pane gets the selected message together with position and the
                // onAction, onEdit and onDelete callbacks.
                DetailUi.DetailPane(selected, position, onAction, onEdit, onDelete, composer, 0)
                composer.p(false)
            }
            // This call closes the root column, which was opened before the branch split.
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }
}
