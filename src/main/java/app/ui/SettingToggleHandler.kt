/*
 * R8's lambda group of a setting's switch handler: both kinds (SettingsRowContent4 picks 1 in
 * mode 0, else 0) hand the entry and the switch's new state to onToggle.
 */
package app.ui

import app.filter.SliderSettings

class SettingToggleHandler(
    val onToggle: (SliderSettings, Boolean) -> Unit,
    val setting: SliderSettings,
    val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onToggle(setting, checked)
}
