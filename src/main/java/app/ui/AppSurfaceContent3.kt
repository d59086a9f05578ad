/*
 * Draws the shield settings screen as nested layout nodes: a top bar, then a weighted scrolling
 * column holding a clickable summary card, two section headers with their card groups, and a
 * footer note. The card toggles expanded through a cached ContactsStateAction and shows a switch
 * bound to the same flag. When expanded is true, it also shows a monthly line that counts flagged
 * messages and unverified links in dangerous ones. Cached actions in composer slots are rebuilt
 * only when viewModel or expanded changes. Every node opened with d0 must be closed later by p in
 * the same order.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.core.ContactsStateAction
import app.filter.LinkVerdict
import app.filter.RiskLevel
import app.filter.SettingsState

class AppSurfaceContent3(
    val state: AppStrings,
    val content: Callback,
    val colors: x0.f0_2,
    val viewModel: ContactsState,
    val expanded: Boolean,
    val formatter: DateFormatter,
    countState: b1.l1_2,
    val settingsState: b1.l1_2,
    val showDetails: Boolean,
    val enabledState: b1.l1_2,
    val mutedState: b1.l1_2,
    val onClick: ValueCallback,
    val onDismiss: AccentPalette,
) : ContentRenderer {
    /**
     * Read through value on every pass, so the monthly line follows the latest flagged-message
     * list.
     */
    val countState: b1.l3_2 = countState

    override fun invoke(layoutNode: Any?, state0: Any?, state1: Any?): Any {
        val modifier = layoutNode as c0.t_2
        val value = state0 as b1.u_2
        val measurable = state1 as Int
        // Same skip test as the other renderers: bit 0 of the flags, plus whether bits 0 and 4 are
        // not exactly 16; when it fails, U at the end reuses the previous output.
        if (value.R(measurable and 1, (measurable and 0x11) != 16)) {
            // Outer full-size column
            val modifier2 = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
            val columnArrangement = c0.j_2.c
            val columnAlignment = n1.c_2.p
            // Each nested layout repeats this pattern: d0 opens a node, k with makeGene creates it
            // while S is true and n0 reuses the existing one otherwise, then the policy, locals
            // and modifier are written through b1.b_2.y.
            val alignment2 = c0.w_2.a(columnArrangement, columnAlignment, value, 0)
            val alignment = value.T.hashCode()
            val alignment3 = value.l()
            val alignment4 = n1.a_2.c(value, modifier2)
            val makeGene = l2.i_2.b
            value.d0()
            if (value.S) {
                value.k(makeGene)
            } else {
                value.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(value, setMeasurePolicy, alignment2)
            val setLocals = l2.i_2.e
            b1.b_2.y(value, setLocals, alignment3)
            val setKeyHash = l2.i_2.g
            // The key hash is written only on a new node, or when the slot holds a different hash,
            // which avoids repeated writes when nothing changed.
            if (value.S || value.O() != alignment) {
                b1.y_2.s(alignment, value, alignment, setKeyHash)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(value, setModifier, alignment4)
            AppTopBar(state.shieldScreenTitle, content, null, null, 0L, 0L, null, value, 0, 124)
            val weight = 1.0f.toDouble()
            // With the constant 1.0, weightSign is 1, so neither weight check below reports an
            // error.
            val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
            if (weightSign <= 0) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // Scrollable column filling the remaining height
            val alignment15 = r0.e_2.I(LayoutWeightElement(1.0f, true), r0.e_2.H(value), true)
            val padding = 24f
            // The 24f padding is passed with mask 7, and the same value is reused below for the
            // card's shape.
            val modifier3 = androidx.compose.foundation.layout.a_2.k(alignment15, 0.0f, 0.0f, 0.0f, padding, 7)
            val scrollPolicy = c0.w_2.a(columnArrangement, columnAlignment, value, 0)
            val scrollKeyHash = value.T.hashCode()
            val scrollLocals = value.l()
            val scrollModifier = n1.a_2.c(value, modifier3)
            value.d0()
            if (value.S) {
                value.k(makeGene)
            } else {
                value.n0()
            }
            b1.b_2.y(value, setMeasurePolicy, scrollPolicy)
            b1.b_2.y(value, setLocals, scrollLocals)
            if (value.S || value.O() != scrollKeyHash) {
                b1.y_2.s(scrollKeyHash, value, scrollKeyHash, setKeyHash)
            }
            b1.b_2.y(value, setModifier, scrollModifier)
            // Clickable shield card
            val horizontalPadding = 16f
            val base = n1.o_2.a
            // The card is inset 16f horizontally, takes the full width through factor 1.0, and
            // then gets the shape built from 24f.
            val element4 = r1.e_2.h(
                androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.i(
                        base,
                        horizontalPadding,
                        0.0f,
                        2
                    ),
                    1.0f
                ),
                j0.e_2.a(padding)
            )
            val color = colors.a
            val color2 = colors.b
            val background = androidx.compose.foundation.a_2.b(element4, color, u1.m_2.a)
            val changedModel = value.h(viewModel)
            // Both inputs are checked, so a toggle created for an old expanded value is replaced
            // rather than reused.
            val changed = changedModel or value.g(expanded)
            var toggle = value.O()
            val empty = b1.n_2.a
            if (changed || toggle === empty) {
                toggle = ContactsStateAction(2, viewModel, expanded)
                value.k0(toggle)
            }
            val element3 = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.a_2.f(background, false, null, null, toggle as Callback, 15),
                horizontalPadding
            )
            // Children of the card column are spaced 8f apart.
            val cardPolicy = c0.w_2.a(c0.j_2.g(8f), columnAlignment, value, 6)
            val cardKeyHash = value.T.hashCode()
            val cardLocals = value.l()
            val cardModifier = n1.a_2.c(value, element3)
            value.d0()
            if (value.S) {
                value.k(makeGene)
            } else {
                value.n0()
            }
            b1.b_2.y(value, setMeasurePolicy, cardPolicy)
            b1.b_2.y(value, setLocals, cardLocals)
            if (value.S || value.O() != cardKeyHash) {
                b1.y_2.s(cardKeyHash, value, cardKeyHash, setKeyHash)
            }
            b1.b_2.y(value, setModifier, cardModifier)
            // Icon and texts row
            val rowAlignment = n1.c_2.n
            val gap = 12f
            // Icon, text column and switch sit in one row with a 12f gap; the gap value is reused
            // for the footer padding.
            val rowPolicy = c0.j1_2.a(c0.j_2.g(gap), rowAlignment, value, 54)
            val rowKeyHash = value.T.hashCode()
            val rowLocals = value.l()
            val rowModifier = n1.a_2.c(value, base)
            value.d0()
            if (value.S) {
                value.k(makeGene)
            } else {
                value.n0()
            }
            b1.b_2.y(value, setMeasurePolicy, rowPolicy)
            b1.b_2.y(value, setLocals, rowLocals)
            if (value.S || value.O() != rowKeyHash) {
                b1.y_2.s(rowKeyHash, value, rowKeyHash, setKeyHash)
            }
            b1.b_2.y(value, setModifier, rowModifier)
            Buttons.icon("shield", null, 26, colors.b, true, null, value, 24966, 34)
            if (weightSign <= 0) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightElement = LayoutWeightElement(1.0f, true)
            val textPolicy = c0.w_2.a(columnArrangement, columnAlignment, value, 0)
            val textKeyHash = value.T.hashCode()
            val textLocals = value.l()
            val textModifier = n1.a_2.c(value, weightElement)
            value.d0()
            if (value.S) {
                value.k(makeGene)
            } else {
                value.n0()
            }
            b1.b_2.y(value, setMeasurePolicy, textPolicy)
            b1.b_2.y(value, setLocals, textLocals)
            if (value.S || value.O() != textKeyHash) {
                b1.y_2.s(textKeyHash, value, textKeyHash, setKeyHash)
            }
            b1.b_2.y(value, setModifier, textModifier)
            x0.o4_2.b(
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
                Buttons.textStyle(17, a3.w_2.l, colors.b, 0.0f, 8),
                value,
                0,
                0,
                131070
            )
            // The subtitle colour comes from color2 with the factor 0.85; the monthly line below
            // uses the same style.
            x0.o4_2.b(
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
                Buttons.textStyle(12, null, u1.p_2.b(0.85f, color2), 0.0f, 10),
                value,
                0,
                0,
                131070
            )
            // Closes the text column before the switch, so the switch takes the row's remaining
            // space after the weighted texts.
            value.p(true)
            val changedModel2 = value.h(viewModel)
            var setter = value.O()
            // The setter depends only on viewModel, so a change to expanded alone keeps the cached
            // instance.
            if (changedModel2 || setter === empty) {
                setter = ContactsStateSetter(viewModel, 0)
                value.k0(setter)
            }
            AppSwitch(expanded, setter as ValueCallback, false, value, 0, 4)
            // Closes the icon row; the expanded line below still belongs to the card column.
            value.p(true)
            if (expanded) {
                // Different group keys for the two branches keep slot positions apart when
                // expanded flips.
                value.a0(-1719824531)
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
                    val dateRail = (recipient as Iterable<*>).count { !(it as LinkVerdict).isVerified() }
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
                x0.o4_2.b(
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
                    Buttons.textStyle(12, null, u1.p_2.b(0.85f, color2), 0.0f, 10),
                    value,
                    0,
                    0,
                    131070
                )
            } else {
                // The collapsed branch emits only the group marker, and p(false) below closes it
                // for both branches.
                value.a0(-1738863553)
            }
            value.p(false)
            // Closes the summary card column, so the section headers that follow are children of
            // the scrolling column.
            value.p(true)
            SectionHeader(state.shieldSectionHeader, null, null, value, 0, 6)
            // This group receives the state, viewModel, expanded, showDetails, settingsState,
            // enabledState, colors and mutedState inputs, wrapped in a remembered lambda with a
            // fixed key.
            CardGroup(
                null,
                j1.j_2.d(
                    -2097646720,
                    SettingsLinksContent(state, viewModel, expanded, showDetails, settingsState, enabledState, colors, mutedState),
                    value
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
                j1.j_2.d(
                    -1347587017,
                    ScreenContent(state, formatter, onClick, showDetails, onDismiss, settingsState, mutedState, enabledState),
                    value
                ),
                value,
                48,
                1
            )
            // The footer uses the card's 16f horizontal inset and the row's 12f gap as padding.
            HintText(
                state.shieldFooterNote,
                androidx.compose.foundation.layout.a_2.h(base, horizontalPadding, gap),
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
            value.p(true)
            value.p(true)
            return Unit
        }
        value.U()
        return Unit
    }
}
