/*
 * The switch of a Pro settings row: with Pro ([expand]) the setting follows the switch, kind 0 the
 * automatic backup (SettingsRowContent3, BackupViewModel), kind 1 optionEnabled (SettingsRowContent,
 * SettingsViewModel); without Pro it opens the row's Pro notice through [expandButtonState].
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.filter.SettingsState

class SettingsRowAction(val kind: Int, val viewModel: Any?, val expandButtonState: MutableState<*>, val expand: Boolean) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(checked: Any?): Any? {
        if (!expand) (expandButtonState as MutableState<Any?>).value = true
        else if (kind == 0) (viewModel as BackupViewModel).updateState { it.copy(autoBackup = checked as Boolean) }
        else (viewModel as SettingsViewModel).transformState { (it as SettingsState).copy(optionEnabled = checked as Boolean) }
        return Unit
    }
}
