/*
 * A Pro settings switch's change: without Pro ([pro] false) it sets the state that opens the row's
 * Pro offer; with Pro, kind 1 (SettingsRowContent) sets optionEnabled and kind 0
 * (SettingsRowContent3, the automatic backup) sets autoBackup.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.filter.SettingsState

@Suppress("UNCHECKED_CAST")
class SettingsRowAction(val kind: Int, val viewModel: Any?, val offer: MutableState<*>, val pro: Boolean) : (Any?) -> Any? {
    override fun invoke(on: Any?): Any? {
        if (!pro) (offer as MutableState<Any?>).value = true
        else if (kind == 1) (viewModel as SettingsViewModel).transformState { (it as SettingsState).copy(optionEnabled = on as Boolean) }
        else (viewModel as BackupViewModel).updateState { it.copy(autoBackup = on as Boolean) }
        return Unit
    }
}
