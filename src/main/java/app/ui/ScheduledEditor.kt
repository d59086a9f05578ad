/*
 * The scheduled message's editor, opened from its row's sheet: the text, the day and time
 * (ScheduleCheck, then ScheduledSend, which refuses a time already past), the repeat, and sending it
 * now (ResetStateLambda 0 -> ScheduledSendJob).
 */
package app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ChatActions
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduledEditor(message: ScheduledMessage, vm: ScheduleViewModel, backup: BackupViewModel, editing: MutableState<ScheduledMessage?>) {
    val s = LocalAppStrings.current
    val fmt = LocalDateFormatter.current
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    val zone = ZoneId.systemDefault()
    // The send time is read in the device's zone to seed the date, the hour and the minute.
    val at = Instant.ofEpochMilli(message.sendAt).atZone(zone)
    val body = remember { mutableStateOf(message.body) }
    val repeat = remember { mutableStateOf(message.repeat) }
    val date = remember { mutableStateOf(at.toLocalDate()) }
    val hour = remember { mutableIntStateOf(at.hour) }
    val minute = remember { mutableIntStateOf(at.minute) }
    // The time input runs in 24-hour mode, and its value only reaches hour and minute when Save is
    // pressed.
    val time = rememberTimePickerState(at.hour, at.minute, true)
    val picking = remember { mutableStateOf(false) }
    // onSend swaps the message with the same id for the edited copy, schedules that copy, then
    // closes the editor.
    val onSend = { sendAt: Long, text: String, interval: RepeatInterval ->
        val edited = message.copy(body = text, sendAt = sendAt, repeat = interval)
        vm.userData.scheduledStore.update { list -> list.map { if (it.id == edited.id) edited else it } }
        ChatActions.scheduleSend(backup.context, edited)
        editing.value = null
    }
    // ScheduleCheck reads date, hour and minute and hands the callback a time in millis, or null,
    // which saves nothing.
    val save = ScheduleCheck({ millis: Any? ->
        if (millis != null) ScheduledSend(millis as Long, scope, onSend, true, snackbar, s, body, repeat).invoke()
    }, zone, scope, remember { mutableStateOf(true) }, date, hour, minute, snackbar, s)
    val sendNow = remember { ResetStateLambda(backup, message, editing, 0) }
    AlertDialog({ editing.value = null }, {
        // hour and minute must take the picker's values before save runs, or the check would use
        // the old time; Save stays disabled while the text is blank.
        TextButton({ hour.intValue = time.hour; minute.intValue = time.minute; save.invoke() }, enabled = body.value.isNotBlank()) { Text(s.saveLabel) }
    }, dismissButton = { TextButton({ sendNow.invoke() }) { Text(s.sendNowLabel) } }, title = { Text(s.edit) }, text = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            InputField(body.value, { body.value = it }, s.messageHint, singleLine = false)
            AppFilterChip(fmt.dateLabel(date.value), false, { picking.value = true }, leadingIcon = "calendar_month")
            TimeInput(time)
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(6.dp)) {
                for ((interval, label) in listOf(RepeatInterval.NONE to s.noRepeatLabel, RepeatInterval.DAILY to s.firstRepeatLabel,
                    RepeatInterval.WEEKLY to s.secondRepeatLabel, RepeatInterval.MONTHLY to s.thirdRepeatLabel)) {
                    AppFilterChip(label, repeat.value == interval, { repeat.value = interval })
                }
            }
        }
    })
    // The date picker is drawn only while picking is set.
    if (!picking.value) return
    // DatePicker counts in UTC millis, so the date goes in as UTC midnight and is read back in
    // UTC, which keeps the same calendar day in any device zone.
    val state = rememberDatePickerState(date.value.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
    DatePickerDialog({ picking.value = false }, {
        TextButton({
            // With no selected day the old date stays; the picker closes either way.
            state.selectedDateMillis?.let { date.value = Instant.ofEpochMilli(it).atZone(ZoneId.of("UTC")).toLocalDate() }
            picking.value = false
        }) { Text(s.confirmButton) }
    }) { DatePicker(state) }
}
