/*
 * Lays out a full-size screen in two parts. A column holds an ActionBar titled usage.templatesTitle
 * with onAddClick and ActionBarContent actions, and under it a weighted content area driven by an
 * AddUsageAction. After the column closes, an ActionRowButton labeled usage.addLabel is placed at
 * bottomEnd inside padding. Both handlers are stored in composer and rebuilt only when their
 * checked inputs are flagged. The c override casts its arguments and delegates to invoke.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.action.ActionBarContent

class AddUsageSurface(
    val usage: AppStrings,
    val enabledState: b1.l1_2,
    val visibleState: b1.l1_2,
    val onAddClick: b7.a_2,
    val navigator: FormViewModel,
    val textProvider: DateFormatter,
    val theme: x0.f0_2,
    val elevation: Float,
    val colors: AccentPalette,
    val inputState: b1.l1_2,
    val scrollState: b1.q1_2,
    val nameState: b1.l1_2,
    val countState: b1.l1_2
) : b7.f_2 {

    /**
     * Only padding feeds changed: if changed and 6 is zero, it ORs in 4 or 2 from
     * composer.f(padding). The body runs when composer.R accepts bit 1 and the test that changed
     * and 19 differs from 18; otherwise composer.U() is called. Example: changed 0 with f false
     * becomes 2, and 2 and 19 is 2, not 18.
     */
    private fun invoke(padding: c0.t_2, composer: b1.u_2, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(padding)) 4 else 2)
        }
        if (composer.R(changed and 1, (changed and 19) != 18)) {
            // emit the column layout node
            val columnModifier = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
            val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val materialized = n1.a_2.c(composer, columnModifier)
            val constructor = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, l2.i_2.f, columnPolicy)
            b1.b_2.y(composer, l2.i_2.e, columnLocals)
            val setHash = l2.i_2.g
            // The hash setter runs only on the composer.S path or when the stored value differs
            // from columnHash, the same pattern used for the other nodes.
            if (composer.S || composer.O() != columnHash) {
                b1.y_2.s(columnHash, composer, columnHash, setHash)
            }
            b1.b_2.y(composer, l2.i_2.d, materialized)

            val title = usage.templatesTitle
            val barActions = j1.j_2.d(1353429939, ActionBarContent(1, navigator, usage), composer)
            CommonComponents.ActionBar(title, onAddClick, null, null, 0L, 0L, barActions, composer, 1572864, 60)
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill true makes the a.a_2.c content take the column height
            // left below the ActionBar.
            val weight = LayoutWeightElement(1.0f, true)
            // The check covers usage, visibleState, navigator, textProvider, enabledState, theme,
            // elevation and colors. inputState, scrollState and nameState are also passed to
            // AddUsageAction but are not part of the check.
            val changed = composer.h(usage) or
                    (composer.f(visibleState) or (composer.h(navigator)) or
                            (composer.h(textProvider)) or (composer.f(enabledState)) or
                            (composer.f(theme)) or (composer.c(elevation)) or
                            (composer.f(colors)))
            var rememberedValue = composer.O()
            val empty = b1.n_2.a
            if (changed || rememberedValue == empty) {
                val onClick = AddUsageAction(
                    usage,
                    navigator,
                    visibleState,
                    textProvider,
                    enabledState,
                    theme,
                    inputState,
                    scrollState,
                    nameState,
                    elevation,
                    colors
                )
                composer.k0(onClick)
                rememberedValue = onClick
            }
            a.a_2.c(
                0, 510, composer, rememberedValue as b7.c_2, null, null, null, null, weight,
                null, null, false, false
            )
            // Closes the column, so the ActionRowButton is emitted outside it. It is aligned by
            // padding.a with bottomEnd and padded by 16f.
            composer.p(true)
            val label = usage.addLabel
            // The add handler is keyed on enabledState and visibleState only. ContinuationRunner
            // also receives nameState, countState and code 4.
            val changedAdd = (composer.f(enabledState)) or
                    (composer.f(visibleState))
            var onAdd = composer.O()
            if (changedAdd || onAdd == empty) {
                val onClick = ContinuationRunner(enabledState, visibleState, nameState, countState, 4)
                composer.k0(onClick)
                onAdd = onClick
            }
            val bottomEnd = n1.c_2.l
            CommonComponents.ActionRowButton(
                6,
                48,
                0L,
                0L,
                composer,
                onAdd as b7.a_2,
                "add",
                label,
                androidx.compose.foundation.layout.a_2.g(c0.d_2.m(padding.a(n1.o_2.a, bottomEnd)), 16f)
            )
        } else {
            composer.U()
        }
    }

    /**
     * The arguments must be a c0.t_2, a b1.u_2 and an Int, or the casts throw ClassCastException.
     */
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any {
        invoke(scope as c0.t_2, composer as b1.u_2, changed as Int)
        return Unit
    }
}
