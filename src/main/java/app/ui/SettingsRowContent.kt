/*
 * Draws the end of a settings row: a badge from ActionBar.unavailableBadge when expand is false,
 * then a switch whose on state and change handler depend on expand and the current SettingsState.
 */
package app.ui

import app.filter.SettingsState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/** Trailing part of a settings row: a switch, preceded by a badge while [expand] is false. */
class SettingsRowContent(
    val expand: Boolean,
    val viewModel: SettingsViewModel,
    val checked: Boolean,
    val uiState: MutableState<Any?>,
    val expandButtonState: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        val changed = o2 as Int
        var switchOn = true
        // Bits 0 and 4 of changed decide; the second argument is false only when they read exactly
        // 16, e.g. changed = 16 gives false and changed = 17 gives true.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (!expand) {
                // Each branch calls startReplaceGroup with its own constant, and both are followed by the same
                // endReplaceGroup().
                composer.startReplaceGroup(671362839)
                ActionBar.unavailableBadge(null, composer, 0, 1)
            } else {
                composer.startReplaceGroup(-683169803)
            }
            composer.endReplaceGroup()
            // The switch shows as on only when expand is true and optionEnabled in uiState is
            // true; checked is passed to the switch separately.
            if (!expand || !(uiState.value as SettingsState).optionEnabled) {
                switchOn = false
            }
            // The handler is rebuilt when expand or viewModel changes, or when nothing is cached
            // yet, because SettingsRowAction captures both of them along with expandButtonState.
            val keysChanged = composer.changed(expand) or composer.changedInstance(viewModel)
            var onChange = composer.rememberedValue()
            if (keysChanged || onChange === Composer.Empty) {
                onChange = SettingsRowAction(1, viewModel, expandButtonState, expand)
                composer.updateRememberedValue(onChange)
            }
            ActionBar.settingsSwitch(switchOn, onChange as (Any?) -> Any?, checked, composer, 0, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
