/*
 * Builds the scrollable body of a reminder sheet: a header naming the chat, a row of preset chips,
 * a date picker, time and repeat fields, a note input, an optional delete action and a save/cancel
 * bar. The function owns no state; the chips, date picker and fields all read and write the same
 * caller-owned selectedDate, selectedHour and selectedMinute holders, so changing one recomposes
 * the others. Saving passes time, the note text and the repeat flag to onSave and then hides the
 * sheet on the given scope.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.Reminder
import app.filter.ReminderPreset as SnoozeOption
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because every editable value is hoisted into the parameters, the caller sets the starting values
 * and keeps them across recompositions; existing is used only to decide whether the delete row is
 * shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.ReminderSheetContent(
    strings: AppStrings,
    existing: Reminder?,
    onDelete: () -> Unit,
    timeFormatter: DateFormatter,
    time: Long,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSave: (Long, String, Boolean) -> Unit,
    repeatAvailable: Boolean,
    onCancel: () -> Unit,
    colorScheme: ColorScheme,
    name: String,
    reminders: List<Pair<SnoozeOption, LocalDateTime>>,
    selectedDate: MutableState<LocalDate>,
    selectedHour: MutableIntState,
    selectedMinute: MutableIntState,
    showTimePicker: MutableState<Boolean>,
    repeat: MutableState<Boolean>,
    note: MutableState<String>,
) {
    // The outer column scrolls vertically so every control stays reachable when the stack is
    // taller than the sheet.
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                strings.reminderTitle,
                style = appTextStyle(22, FontWeight.Bold, colorScheme.onSurface))
            // The subtitle switches between English and Persian text on strings.isPersian and puts
            // the chat name into either version.
            Text(
                if (!strings.isPersian) "About your chat with $name"
                else "\u0628\u0631\u0627\u06cc \u06af\u0641\u062a\u200c\u0648\u06af\u0648 \u0628\u0627 $name",
                style = appTextStyle(13, color = LocalAppColors.current.textSecondary))
        }
        // Quick presets, scrollable sideways
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            reminders.forEach { (option, dt) ->
                val label = when (option) {
                    SnoozeOption.TOMORROW -> strings.tomorrowLabel
                    SnoozeOption.ONE_WEEK -> "${strings.oneWeekLabel} ${timeFormatter.formatTime(dt.hour, dt.minute)}"
                    SnoozeOption.NEXT_MONTH -> "${strings.nextMonthLabel} ${timeFormatter.formatTime(dt.hour, dt.minute)}"
                }
                // A chip is highlighted only when its date, hour and minute all match the current
                // selection: a preset for 09:00 tomorrow is no longer highlighted once the time is
                // changed to 09:30. A tap writes all three values together.
                SelectableChip(
                    label,
                    dt.toLocalDate() == selectedDate.value && dt.hour == selectedHour.intValue && dt.minute == selectedMinute.intValue,
                    onClick = {
                        selectedDate.value = dt.toLocalDate()
                        selectedHour.intValue = dt.hour
                        selectedMinute.intValue = dt.minute
                    },
                    height = 36,
                    shape = RoundedCornerShape(10.dp),
                    showIcon = false
                )
            }
        }
        // The date picker changes only selectedDate, so the chosen hour and minute carry over to
        // the new day.
        DatePicker(selectedDate.value, { selectedDate.value = it })
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Tapping this field only sets showTimePicker to true; the picker is not drawn here.
            // The field shows the current hour and minute.
            ItemField(
                strings.timeLabel,
                Modifier.weight(1f),
                onClick = { showTimePicker.value = true }
            ) {
                Text(
                    timeFormatter.formatTime(selectedHour.intValue, selectedMinute.intValue),
                    color = colorScheme.onSurface)
            }
            // The click flips repeat only when repeatAvailable is true; otherwise the tap does
            // nothing and the switch keeps its value.
            ItemField(
                strings.repeatLabel,
                Modifier.weight(1f),
                true,
                { if (repeatAvailable) repeat.value = !repeat.value }
            ) {
                // With onCheckedChange set to null the switch takes no input of its own and only
                // mirrors repeat.value; all toggling goes through the field's click.
                Switch(checked = repeat.value, onCheckedChange = null)
            }
        }
        // Every edit is written straight back to note, so the saved note is whatever the field
        // holds when save is pressed.
        CredentialsFlow(
            value = note.value,
            onValue = { note.value = it },
            label = strings.noteLabel,
            placeholder = strings.notePlaceholder
        )
        // The delete row shows only when an existing reminder is being edited; it calls onDelete
        // directly and does not hide the sheet itself.
        if (existing != null) {
            Row(
                Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(onClick = onDelete)
                    .padding(horizontal = 4.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically) {
                AppIcon(
                    "delete",
                    size = 18,
                    tint = LocalAppColors.current.danger)
                Text(
                    strings.deleteLabel,
                    style = appTextStyle(14, FontWeight.Medium, LocalAppColors.current.danger))
            }
        }
        val timeStr = timeFormatter.formatDateTime(time)
        // localizeDigits runs over the whole label, so the digits in the formatted date-time are
        // converted along with the prefix text.
        val previewLabel = timeFormatter.localizeDigits(
            if (!strings.isPersian) "Remind me \u00b7 $timeStr"
            else "\u06cc\u0627\u062f\u0645 \u0628\u0646\u062f\u0627\u0632 \u00b7 $timeStr"
        )
        ActionBar(
            previewLabel,
            {
                // onSave runs synchronously before hide is launched, so the caller gets the values
                // even if the hide animation is later cancelled; hide is a suspend call and needs
                // the coroutine scope.
                onSave(time, note.value, repeat.value)
                scope.launch { sheetState.hide() }
            },
            onCancel
        )
    }
}
