/*
 * Composable wrapper that draws a toggle switch from its stored checked state, color flag and
 * change callback.
 */
package app.ui

import androidx.compose.runtime.Composable

class SettingsRowContent2(
    val onNavigate: (Boolean) -> Unit,
    val checked: Boolean,
    val color: Boolean,
) : @Composable (c0.l1_2) -> Unit {
    @Composable
    override fun invoke(scope: c0.l1_2) {
        ActionBar.ToggleSwitch(checked, onNavigate, color)
    }
}
