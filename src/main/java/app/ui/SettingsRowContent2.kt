/*
 * Composable wrapper that draws a toggle switch from its stored checked state, color flag and
 * change callback.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class SettingsRowContent2(
    val onNavigate: (Boolean) -> Unit,
    val checked: Boolean,
    val color: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        ActionBar.ToggleSwitch(checked, onNavigate, color)
    }
}
