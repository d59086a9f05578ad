/*
 * AddressScreenKt members the chat calls: the reminder sheet (DialogAction2 kind 0 restarts it).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.ReminderPreset as SnoozeOption
import java.time.LocalDate
import java.time.ZoneId

/**
 * The thread's reminder sheet: presets at 9:00 (tomorrow, a week and a month on), a day and a time,
 * a repeat and a note; onSave hears the time, note and repeat, onDelete deletes an existing one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showReminderDialog(name: String, existing: Reminder?, repeatAvailable: Boolean, onSave: (Long, String, Boolean) -> Unit, onDelete: () -> Unit, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val start = existing?.at?.let { java.time.Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime() }
        ?: LocalDate.now().plusDays(1).atTime(9, 0)
    val date = remember { mutableStateOf(start.toLocalDate()) }
    val hour = remember { mutableIntStateOf(start.hour) }
    val minute = remember { mutableIntStateOf(start.minute) }
    val timePicker = remember { mutableStateOf(false) }
    val repeat = remember { mutableStateOf(existing != null && existing.repeat != RepeatInterval.NONE) }
    val note = remember { mutableStateOf(existing?.note.orEmpty()) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val today = LocalDate.now()
    val presets = listOf(SnoozeOption.TOMORROW to today.plusDays(1), SnoozeOption.ONE_WEEK to today.plusWeeks(1), SnoozeOption.NEXT_MONTH to today.plusMonths(1))
        .map { (option, day) -> option to day.atTime(9, 0) }
    val time = date.value.atTime(hour.intValue, minute.intValue).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    ModalBottomSheet(onDismiss, sheetState = sheetState) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
            ReminderSheetContent(strings, existing, onDelete, formatter, time, scope, sheetState, onSave, repeatAvailable, onDismiss, MaterialTheme.colorScheme, name, presets, date, hour, minute, timePicker, repeat, note)
        }
    }
    if (timePicker.value) {
        val state = rememberTimePickerState(hour.intValue, minute.intValue)
        AlertDialog({ timePicker.value = false }, {
            TextButton({ hour.intValue = state.hour; minute.intValue = state.minute; timePicker.value = false }) { Text(strings.saveLabel) }
        }, dismissButton = { TextButton({ timePicker.value = false }) { Text(strings.cancel) } }, text = { TimePicker(state) })
    }
}

