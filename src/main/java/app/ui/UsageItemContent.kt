/*
 * Renders one entry of the template list. The template at the given index becomes a full-width
 * card filled with theme.cardColor, and clicking the card calls onItemClick through a
 * TemplateAction. Inside the card is a column. The column holds a row with the template name, a
 * usage line and a MoreButton tied to selectedItem, and below that row the template body as
 * colored text. The click handlers are stored with composer.k0 and read back with composer.O(), so
 * a handler is rebuilt only when its inputs are flagged or the stored slot holds b1.n_2.a.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.BulkTemplate

/**
 * Holds every value the item lambda reads; none of these fields is changed after construction.
 */
class UsageItemContent(
    val items: List<BulkTemplate>,
    val theme: AccentPalette,
    val onItemClick: b7.c_2,
    val textStyles: x0.f0_2,
    val textProvider: DateFormatter,
    val usage: AppStrings,
    val selectedItem: b1.l1_2
) : b7.g_2 {

    /**
     * Builds up changed before deciding whether to emit. If changed and 6 is zero, it ORs in 4 or
     * 2 from composer.f(item); if changed and 48 is zero, it ORs in 32 or 16 from
     * composer.d(index). The body runs only when composer.R accepts bit 1 and the test that
     * changed and 147 differs from 146; otherwise composer.U() is called. Example: changed 0 with
     * both calls false gives 2 or 16 = 18, and 18 and 147 is 18, not 146.
     */
    private fun invoke(item: e0.c_2, index: Int, composer: b1.u_2, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(item)) 4 else 2
        }
        if ((changed and 48) == 0) {
            changed = changed or if (composer.d(index)) 32 else 16
        }
        if (composer.R(changed and 1, (changed and 147) != 146)) {
            // index must lie inside items, or this lookup throws IndexOutOfBoundsException.
            val template = items[index]
            composer.a0(44210162)
            val modifier = n1.o_2.a
            val fillWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
            val twentyDp = 20f
            val clipped = r1.e_2.h(fillWidth, j0.e_2.a(twentyDp))
            val background = androidx.compose.foundation.a_2.b(clipped, theme.cardColor, u1.m_2.a)
            // clickChanged merges both checks, so a new TemplateAction is built only when
            // onItemClick or template is flagged, or when the slot still holds the sentinel
            // b1.n_2.a.
            val clickChanged = composer.f(onItemClick) or composer.h(template)
            var onClick = composer.O()
            val empty = b1.n_2.a
            if (clickChanged || onClick == empty) {
                onClick = TemplateAction(0, onItemClick, template)
                composer.k0(onClick)
            }
            val clickable = androidx.compose.foundation.a_2.f(background, false, null, null, onClick as b7.a_2, 15)
            val fourDp = 4f
            val padded = androidx.compose.foundation.layout.a_2.j(clickable, 16f, 6f, fourDp, 14f)

            // emit the column layout node
            val columnPolicy = c0.w_2.a(c0.j_2.g(fourDp), n1.c_2.p, composer, 6)
            // The column node is opened with d0. Then k(constructor) runs when composer.S is true,
            // and n0 runs otherwise. After that the measure policy, locals and modifier are set.
            // The hash setter runs only when S is true or the stored value differs from
            // columnHash.
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = n1.a_2.c(composer, padded)
            val constructor = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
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
            b1.b_2.y(composer, setModifier, columnModifier)

            // emit the row layout node
            val centerVertically = n1.c_2.n
            val rowPolicy = c0.j1_2.a(c0.j_2.g(8f), centerVertically, composer, 54)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowModifier = n1.a_2.c(composer, modifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowHash) {
                b1.y_2.s(rowHash, composer, rowHash, setHash)
            }
            b1.b_2.y(composer, setModifier, rowModifier)

            val name = template.name
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill true gives the name whatever row width is left after the
            // usage text and the MoreButton.
            val weight = LayoutWeightElement(1.0f, true)
            val semiBold = a3.w_2.l
            x0.o4_2.b(
                name, weight, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(15, semiBold, textStyles.q, 0.0f, 8), composer, 0, 0, 131068
            )
            val uses = template.uses
            val farsi = usage.isFarsi
            val usageText: String
            // Zero uses picks a fixed not-used text. Any other count, negatives included, is
            // joined with words through b1.y_2.g or b1.y_2.h. Both language forms are built, and
            // usage.isFarsi picks one. For 3 uses, the English form comes from h(3, "Used ", "
            // times").
            if (uses == 0) {
                usageText = if (farsi) "\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0646\u0634\u062f\u0647" else "Not used yet"
            } else {
                val farsiText = b1.y_2.g(uses, " \u0628\u0627\u0631 \u0627\u0633\u062a\u0641\u0627\u062f\u0647")
                val englishText = b1.y_2.h(uses, "Used ", " times")
                usageText = if (farsi) farsiText else englishText
            }
            // The chosen text passes through textProvider.format before it is shown at size 11 in
            // theme.mutedColor.
            x0.o4_2.b(
                textProvider.format(usageText), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(11, null, theme.mutedColor, 0.0f, 10), composer, 0, 0, 131070
            )
            val moreLabel = usage.moreOptions
            val tint = theme.mutedColor
            // Only template is checked here, so onMore is rebuilt when the template is flagged or
            // the slot holds the sentinel.
            val menuChanged = composer.h(template)
            var onMore = composer.O()
            if (menuChanged || onMore == empty) {
                onMore = TemplateAction(template, selectedItem)
                composer.k0(onMore)
            }
            CommonComponents.MoreButton(
                "more_vert", onMore as b7.a_2, moreLabel, null, tint, twentyDp, false, 0L, false,
                composer, 196614, 456
            )
            // Closes the row, so the body text that follows is placed in the column beneath it.
            composer.p(true)
            val content = template.body

            x0.o4_2.c(
                Preconditions.buildColoredText(textStyles.c, textStyles.d, content),
                androidx.compose.foundation.layout.a_2.k(modifier, 0f, 0f, 12f, 0f, 11),
                0L, 0L, 0L, 0L, 0, false, 0, 0, null, null,
                Buttons.textStyle(13, null, theme.bodyColor, 2.0f, 2), composer, 48, 0, 262140
            )
            // p(true) is called once for each d0 and p(false) once for a0(44210162), which keeps
            // the calls balanced within invoke.
            composer.p(true)
            composer.p(false)
        } else {
            composer.U()
        }
    }

    /**
     * The arguments must be an e0.c_2, an Int, a b1.u_2 and an Int, or the casts throw
     * ClassCastException.
     */
    override fun e(item: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        invoke(
            item as e0.c_2,
            index as Int,
            composer as b1.u_2,
            changed as Int
        )
        return Unit
    }
}
