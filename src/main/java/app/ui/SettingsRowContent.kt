/*
 * Draws the end of a settings row: a badge from ActionBar.unavailableBadge when expand is false,
 * then a switch whose on state and change handler depend on expand and the current SettingsState.
 */
package app.ui

import app.filter.SettingsState

/** Trailing part of a settings row: a switch, preceded by a badge while [expand] is false. */
class SettingsRowContent(
    val expand: Boolean,
    val viewModel: SettingsViewModel,
    val checked: Boolean,
    val uiState: b1.l1_2,
    val expandButtonState: b1.l1_2,
) : b7.f_2 {
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as b1.u_2
        val changed = o2 as Int
        var switchOn = true
        // Bits 0 and 4 of changed decide; the second argument is false only when they read exactly
        // 16, e.g. changed = 16 gives false and changed = 17 gives true.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            if (!expand) {
                // Each branch calls a0 with its own constant, and both are followed by the same
                // p(false).
                composer.a0(671362839)
                ActionBar.unavailableBadge(null, composer, 0, 1)
            } else {
                composer.a0(-683169803)
            }
            composer.p(false)
            // The switch shows as on only when expand is true and optionEnabled in uiState is
            // true; checked is passed to the switch separately.
            if (!expand || !(uiState.value as SettingsState).optionEnabled) {
                switchOn = false
            }
            // The handler is rebuilt when expand or viewModel changes, or when nothing is cached
            // yet, because SettingsRowAction captures both of them along with expandButtonState.
            val keysChanged = composer.g(expand) or composer.h(viewModel)
            var onChange = composer.O()
            if (keysChanged || onChange === b1.n_2.a) {
                onChange = SettingsRowAction(1, viewModel, expandButtonState, expand)
                composer.k0(onChange)
            }
            ActionBar.settingsSwitch(switchOn, onChange as b7.c_2, checked, composer, 0, 0)
        } else {
            composer.U()
        }
        return o6.p_2.a
    }
}
