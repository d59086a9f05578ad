/*
 * The pieces that VisibilityToggleIcon restarts through AddressScreenKt, written from it since they
 * stood nowhere: a choice in a row of choices (mode 1) and the time sheet (mode 2).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** [label] over [value], outlined in the accent colour while [selected]; a tap runs [onClick]. */
@Composable
fun choiceItem(label: String, value: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    BorderedLabel(
        label, modifier.clickable(onClick = onClick), value, if (selected) colors.primaryContainer else null,
        if (selected) colors.onPrimaryContainer else null, if (selected) colors.primary else null,
    )
}

/** Under [title] and the chosen [time] ("H:mm"), a time picker from that time; OK hands on the hour and minute. */
@Composable
fun ScheduleSheet(title: String, time: String, is24Hour: Boolean, onConfirm: (Int, Int) -> Unit, onDismiss: () -> Unit) {
    val parts = time.split(':').map { it.trim().toIntOrNull() }
    val state = rememberTimePickerState(parts.getOrNull(0) ?: 0, parts.getOrNull(1) ?: 0, is24Hour)
    val s = LocalAppStrings.current
    ModalBottomSheet(onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(time)
            TimePicker(state)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AppTextButton(s.cancel, onDismiss)
                AppTextButton(s.dialogButton, { onConfirm(state.hour, state.minute) })
            }
        }
    }
}
