/*
 * TrashScreenKt members the bulk screens' first-commit pieces call: the daily limit's stepper
 * (ShiftAction) sets the limit through ZeroIndexT.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Sets the daily limit to [value], at least 1: the shown number, the field's text and the settings. */
fun ZeroIndexT(value: Int, holder: MutableState<Any?>, state: MutableIntState, extra: State<*>, model: SmsSettingsViewModel) {
    val limit = value.coerceAtLeast(1)
    state.intValue = limit
    holder.value = limit.toString()
    model.settingsRepo.update { copy(dailyLimit = limit) }
}
