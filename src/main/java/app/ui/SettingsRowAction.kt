/*
 * The switch of a Pro settings row (SettingsRowContent, kind 1): with Pro ([expand]) it sets
 * optionEnabled; without, it opens the row's Pro notice through [expandButtonState].
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.filter.SettingsState

class SettingsRowAction(val kind: Int, val viewModel: SettingsViewModel, val expandButtonState: MutableState<Any?>, val expand: Boolean) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? {
        if (expand) viewModel.transformState { (it as SettingsState).copy(optionEnabled = checked as Boolean) } else expandButtonState.value = true
        return Unit
    }
}
