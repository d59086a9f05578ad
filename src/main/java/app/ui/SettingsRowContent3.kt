/*
 * Draws one of two settings pieces, chosen by kind. Kind 0 is a toggle row driven by a
 * FormViewModel and two state holders. Kind 1 lists OfficialDomain entries as rows, each with an
 * icon, two lines of text and a trailing verified mark. The two public constructors fix kind and
 * decide which argument lands in state, palette and style, and c casts those fields back according
 * to kind. Each layout node is emitted by the same sequence of composer calls, and nested nodes
 * are ended by p(true) in the reverse of the order they were begun.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.OfficialDomain
import app.filter.SettingsState

/**
 * kind selects the branch in c. Kind 0 casts state to FormViewModel and palette and style to
 * b1.l1_2; kind 1 casts state to ArrayList, palette to x0.f0_2 and style to AppColors. Because the
 * primary constructor is private, only the two constructors below can pair a kind with its field
 * types; any other pairing would throw ClassCastException at those casts.
 */
class SettingsRowContent3 private constructor(
    val kind: Int,
    val selected: Boolean,
    val state: Any?,
    val palette: Any?,
    val style: Any?
) : b7.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Builds the domain-list variant (kind 1). Here selected chooses faName over enName for every
     * domain title.
     */
    constructor(list: ArrayList<*>, palette: x0.f0_2, style: AppColors, selected: Boolean) : this(1, selected, list, palette, style)

    /**
     * Builds the toggle variant (kind 0). Here selected both hides the badge and gates whether the
     * toggle can appear checked.
     */
    constructor(selected: Boolean, state: FormViewModel, palette: b1.l1_2<*>, style: b1.l1_2<*>) : this(0, selected, state, palette, style)

    override fun c(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        if (kind == 0) {
            val viewModel = state as FormViewModel
            val settingsState: b1.l3_2<*> = palette as b1.l1_2<*>
            val otherState = style as b1.l1_2<*>
            val composer = rawComposer as b1.u_2
            val changed = rawChanged as Int
            // The second argument is false only when bit 0x10 is set and bit 0x01 is clear:
            // changed = 16 masks to 16 and gives false, while changed = 17 masks to 17 and gives
            // true. When R returns false, only U() runs.
            if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                val isSelected = selected
                // The badge appears only when the row is not selected. Each branch passes its own
                // key to a0, and both then reach the same p(false).
                if (!isSelected) {
                    composer.a0(-1790702174)
                    ActionBar.Badge(null, composer, 0, 1)
                } else {
                    composer.a0(310639274)
                }
                composer.p(false)
                // Not being selected forces the toggle off whatever isEnabled says: selected false
                // with isEnabled true still yields false.
                val checked = isSelected && (settingsState.value as SettingsState).isEnabled
                // Kotlin's infix or on Boolean does not short-circuit, so both g and h run on
                // every pass, even when the first returns true.
                val invalid = composer.g(isSelected) or composer.h(viewModel)
                // The value from O() is reused as the callback. A new SettingsRowAction capturing
                // viewModel, otherState and isSelected is built and handed to k0 only when invalid
                // is true or O() returned the sentinel b1.n_2.a.
                var onCheckedChange = composer.O()
                if (invalid || onCheckedChange === b1.n_2.a) {
                    onCheckedChange = SettingsRowAction(0, viewModel, otherState, isSelected)
                    composer.k0(onCheckedChange)
                }
                ActionBar.Toggle(checked, onCheckedChange as b7.c_2<*, *>, false, composer, 0, 4)
            } else {
                composer.U()
            }
            return o6.p_2.a
        }
        // Each domain becomes a row holding an icon box, a weighted column with the localized name
        // and the domain text, and a trailing verified icon, with a divider before every row but
        // the first.
        val domains = state as ArrayList<*>
        val colors = palette as x0.f0_2
        val appColors = style as AppColors
        val composer = rawComposer as b1.u_2
        val changed = rawChanged as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val size = domains.size
            var index = 0
            var position = 0
            while (position < size) {
                val item = domains[position]
                position++
                val nextIndex = index + 1
                if (index < 0) {
                    d7.a_2.Z()
                    throw NullPointerException()
                }
                val domain = item as OfficialDomain
                // index counts the rows already drawn. For three domains it is 0, 1 and 2, so
                // dividers are drawn only before the second and third rows.
                if (index > 0) {
                    composer.a0(-75213088)
                    ActionBar.Divider(0, composer)
                } else {
                    composer.a0(1937188270)
                }
                composer.p(false)
                val baseModifier = n1.o_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), 16f, 10f
                )
                val verticalAlignment = n1.c_2.n
                val rowPolicy = c0.j1_2.a(c0.j_2.g(12f), verticalAlignment, composer, 54)
                // The key hash is taken before d0(). s is called with it only when S is set or O()
                // returns a different value, so an unchanged key is not applied again.
                val rowKey = java.lang.Long.hashCode(composer.T)
                val rowLocals = composer.l()
                val rowMaterialized = n1.a_2.c(composer, rowModifier)
                val nodeFactory = l2.i_2.b
                composer.d0()
                // S decides whether k(nodeFactory) or n0() follows d0(). The same choice repeats
                // for the icon box and the text column below.
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = l2.i_2.f
                b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
                val setLocals = l2.i_2.e
                b1.b_2.y(composer, setLocals, rowLocals)
                val setCompositeKey = l2.i_2.g
                if (composer.S || composer.O() != rowKey) {
                    b1.y_2.s(rowKey, composer, rowKey, setCompositeKey)
                }
                val setModifier = l2.i_2.d
                b1.b_2.y(composer, setModifier, rowMaterialized)
                val iconBoxModifier = androidx.compose.foundation.a_2.b(
                    r1.e_2.h(androidx.compose.foundation.layout.d_2.k(baseModifier, 40f), j0.e_2.a),
                    colors.F,
                    u1.m_2.a
                )
                val boxPolicy = c0.p_2.d(n1.c_2.h, false)
                val boxKey = java.lang.Long.hashCode(composer.T)
                val boxLocals = composer.l()
                val boxMaterialized = n1.a_2.c(composer, iconBoxModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setMeasurePolicy, boxPolicy)
                b1.b_2.y(composer, setLocals, boxLocals)
                if (composer.S || composer.O() != boxKey) {
                    b1.y_2.s(boxKey, composer, boxKey, setCompositeKey)
                }
                b1.b_2.y(composer, setModifier, boxMaterialized)
                val iconName = domain.icon
                val domainName = domain.domain
                val iconTint = colors.a
                val iconSize = 20f
                Buttons.Icon(iconName, null, iconSize, iconTint, false, null, composer, 384, 50)
                // Ends the icon box, so the weighted column that follows sits beside the box
                // inside the row instead of inside the box.
                composer.p(true)
                if (!(1.0f > 0.0)) {
                    d0.a_2.a("invalid weight; must be greater than zero")
                }
                // Weight 1.0f with fill true gives the text column the width left over after the
                // icon box and the trailing icon.
                val weightModifier = LayoutWeightElement(1.0f, true)
                val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
                val columnKey = java.lang.Long.hashCode(composer.T)
                val columnLocals = composer.l()
                val columnMaterialized = n1.a_2.c(composer, weightModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setMeasurePolicy, columnPolicy)
                b1.b_2.y(composer, setLocals, columnLocals)
                if (composer.S || composer.O() != columnKey) {
                    b1.y_2.s(columnKey, composer, columnKey, setCompositeKey)
                }
                b1.b_2.y(composer, setModifier, columnMaterialized)
                // The title language follows selected: when selected is true a domain shows
                // faName, otherwise enName.
                x0.o4_2.b(
                    if (selected) domain.faName else domain.enName,
                    null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Buttons.textStyle(15, a3.w_2.k, colors.q, 0.0f, 8),
                    composer, 0, 0, 131070
                )
                // Umbrella domains get a wildcard prefix; the text is wrapped in bidi isolates
                x0.o4_2.b(
                    b1.y_2.k("\u2066", if (!domainName.equals("shaparak.ir") && !domainName.equals("gov.ir")) domainName else "*.".plus(domainName), "\u2069"),
                    null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Buttons.textStyle(12, null, appColors.hintText, 0.0f, 10),
                    composer, 0, 0, 131070
                )
                // Ends the text column, which makes the verified icon the row's last child. The
                // p(true) after it ends the row before the next domain's divider.
                composer.p(true)
                Buttons.Icon("verified", null, iconSize, appColors.successColor, true, null, composer, 24966, 34)
                composer.p(true)
                // index advances only after a row is fully drawn, so the next element's divider
                // test sees how many rows came before it.
                index = nextIndex
            }
        } else {
            composer.U()
        }
        return o6.p_2.a
    }
}
