/*
 * A Pro switch's change (SettingsRowContent3 kind 0, the automatic backup): with Pro the setting
 * follows the switch; without it the state that opens the purchase offer is set.
 */
package app.ui

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class SettingsRowAction(val kind: Int, val viewModel: Any?, val offer: MutableState<*>, val pro: Boolean) : (Any?) -> Any? {
    override fun invoke(on: Any?): Any? {
        if (!pro) (offer as MutableState<Any?>).value = true
        else (viewModel as BackupViewModel).updateState { it.copy(autoBackup = on as Boolean) }
        return Unit
    }
}
