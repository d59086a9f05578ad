/*
 * The chat's reminder sheet (ReminderSheetContent) in its bottom sheet with its time picker, and
 * the small pieces the sheet lays out: preset chips, the day stepper, the labelled fields, the note
 * field and the save/cancel bar.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.core.ChatActions
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.ReminderPreset as SnoozeOption
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The thread's reminder: presets at 9:00 (tomorrow, a week and a month on), a day and a time, a
 * repeat (daily, weekly or monthly by how far off the day is) and a note; saved and scheduled, or
 * deleted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderSheet(vm: ConversationViewModel, onClose: () -> Unit) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val context = LocalContext.current
    val existing = vm.reminder.collectAsState().value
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
    val name = vm.thread.collectAsState().value?.displayName.orEmpty()
    ModalBottomSheet(onClose, sheetState = sheetState) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
            ReminderSheetContent(strings, existing, {
                vm.userData.remindersStore.update { l -> l.filter { it.threadId != vm.threadId } }
                WorkManager.getInstance(context).cancelUniqueWork("reminder-${vm.threadId}")
                onClose()
            }, formatter, time, scope, sheetState, { at, text, repeats ->
                vm.thread.value?.let { t ->
                    val days = ChronoUnit.DAYS.between(today, date.value)
                    val interval = if (!repeats) RepeatInterval.NONE else if (days >= 28) RepeatInterval.MONTHLY else if (days >= 7) RepeatInterval.WEEKLY else RepeatInterval.DAILY
                    val r = Reminder(vm.threadId, t.firstAddress(), t.displayName, at, text, interval)
                    vm.userData.saveReminder(r)
                    ChatActions.scheduleReminder(context, r, ExistingWorkPolicy.REPLACE)
                }
                onClose()
            }, true, onClose, MaterialTheme.colorScheme, name, presets, date, hour, minute, timePicker, repeat, note)
        }
    }
    if (timePicker.value) {
        val state = rememberTimePickerState(hour.intValue, minute.intValue)
        AlertDialog({ timePicker.value = false }, {
            TextButton({ hour.intValue = state.hour; minute.intValue = state.minute; timePicker.value = false }) { Text(strings.saveLabel) }
        }, dismissButton = { TextButton({ timePicker.value = false }) { Text(strings.cancel) } }, text = { TimePicker(state) })
    }
}

@Composable
fun SelectableChip(label: String, selected: Boolean, onClick: () -> Unit, height: Int, shape: Shape, showIcon: Boolean) =
    FilterChip(selected, onClick, { Text(label) }, Modifier.height(height.dp), shape = shape,
        leadingIcon = if (showIcon && selected) ({ AppIcon("check", size = 16.dp) }) else null)

/** The day, a day back and a day on. */
@Composable
fun DatePicker(date: LocalDate, onDate: (LocalDate) -> Unit) {
    val formatter = LocalDateFormatter.current
    val strings = LocalAppStrings.current
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AppIconButton("chevron_left", { onDate(date.minusDays(1)) }, strings.previousMatch, enabled = date.isAfter(LocalDate.now()))
        Text(formatter.dayLabel(date) + " " + formatter.dateLabel(date), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        AppIconButton("chevron_right", { onDate(date.plusDays(1)) }, strings.nextMatch)
    }
}

/** A labelled box around content; a tap runs onClick. */
@Composable
fun ItemField(label: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit, content: @Composable () -> Unit) =
    Column(modifier.clickable(enabled, onClick = onClick).padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        content()
    }

/** A text field with its label and hint. */
@Composable
fun CredentialsFlow(value: String, onValue: (String) -> Unit, label: String, placeholder: String) =
    OutlinedTextField(value, onValue, Modifier.fillMaxWidth(), label = { Text(label) }, placeholder = { Text(placeholder) })

/** A sheet's bottom bar: the main button with its label, and cancel. */
@Composable
fun ActionBar(label: String, onConfirm: () -> Unit, onCancel: () -> Unit) =
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onConfirm, Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) { Text(label) }
        TextButton(onCancel) { Text(LocalAppStrings.current.cancel) }
    }
