/*
 * Shows a switch that reflects setting.isEnabled and routes changes through a remembered
 * SettingToggleHandler.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.filter.SliderSettings

@Composable
fun RowScope.SettingsRowContent4(
    mode: Int,
    setting: SliderSettings,
    onToggle: (SliderSettings, Boolean) -> Unit,
    enabled: Boolean
) {
    val checked = setting.isEnabled
    val onCheckedChange = remember(onToggle, setting, mode) {
        // Mode 0 passes 1 and any other mode passes 0. Because mode is a remember key,
        // changing only mode builds a new handler.
        SettingToggleHandler(onToggle, setting, if (mode == 0) 1 else 0)
    }
    AppSwitch(checked, onCheckedChange = onCheckedChange, enabled = enabled)
}
