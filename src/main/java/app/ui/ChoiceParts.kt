/*
 * The pieces that VisibilityToggleIcon restarts through AddressScreenKt, written from it since they
 * stood nowhere: a choice in a row of choices (mode 1) and the time sheet (mode 2).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.RepeatInterval
import java.time.LocalDateTime
import java.time.ZoneId

/** [label] over [value], outlined in the accent colour while [selected]; a tap runs [onClick]. */
@Composable
fun choiceItem(label: String, value: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    BorderedLabel(
        label, modifier.clickable(onClick = onClick), value, if (selected) colors.primaryContainer else null,
        if (selected) colors.onPrimaryContainer else null, if (selected) colors.primary else null,
    )
}

/**
 * Under [title] and the chosen [time] ("H:mm"), a time picker from that time and the repeat; OK hands on
 * the next such time (epoch ms) and the repeat (the chat's schedule, ScreenContentLambda kind 2).
 */
@Composable
fun ScheduleSheet(title: String, time: String, is24Hour: Boolean, onConfirm: (Long, RepeatInterval) -> Any?, onDismiss: () -> Unit) {
    val parts = time.split(':').map { it.trim().toIntOrNull() }
    val state = rememberTimePickerState(parts.getOrNull(0) ?: 0, parts.getOrNull(1) ?: 0, is24Hour)
    val repeat = remember { mutableStateOf(RepeatInterval.NONE) }
    val s = LocalAppStrings.current
    ModalBottomSheet(onDismiss, sheetState = rememberModalBottomSheetState(true)) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(time)
            TimePicker(state)
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(6.dp)) {
                for ((interval, label) in listOf(RepeatInterval.NONE to s.noRepeatLabel, RepeatInterval.DAILY to s.firstRepeatLabel,
                    RepeatInterval.WEEKLY to s.secondRepeatLabel, RepeatInterval.MONTHLY to s.thirdRepeatLabel)) AppFilterChip(label, repeat.value == interval, { repeat.value = interval })
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AppTextButton(s.cancel, onDismiss)
                AppTextButton(s.dialogButton, {
                    val now = LocalDateTime.now()
                    val at = now.toLocalDate().atTime(state.hour, state.minute).let { if (it.isAfter(now)) it else it.plusDays(1) }
                    onConfirm(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), repeat.value)
                })
            }
        }
    }
}
