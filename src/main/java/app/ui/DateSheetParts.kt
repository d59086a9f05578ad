/*
 * The date sheet DateRangeLambda restarts (TrashScreenKt.TrashScreen with nine arguments), written
 * from that restart's arguments; no compiled screen opens it yet.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * A month in a sheet: content on top, date's label, then a grid of seven columns, the week-day
 * labels (items), count empty cells and the days (dates); a day in selectedItems is marked, date is
 * bold. Confirm and cancel close it through their callbacks, as does dismissing the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrashScreen(
    dates: List<LocalDate>, items: List<String>, selectedItems: Set<LocalDate>, count: Int, onDismiss: () -> Unit,
    content: @Composable () -> Unit, onConfirm: () -> Unit, onCancel: () -> Unit, date: LocalDate,
) = ModalBottomSheet(onDismiss) {
    val fmt = LocalDateFormatter.current
    val colors = MaterialTheme.colorScheme
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        content()
        Text(fmt.dateLabel(date), style = MaterialTheme.typography.titleMedium)
        val cells = items + List(count) { "" } + dates
        for (week in cells.chunked(7)) Row {
            for (cell in week) {
                val day = cell as? LocalDate
                Text(if (day != null) fmt.formatCount(day.dayOfMonth) else cell as String, Modifier.weight(1f).padding(4.dp),
                    color = if (day in selectedItems) colors.primary else colors.onSurface,
                    fontWeight = if (day == date) FontWeight.Bold else null, textAlign = TextAlign.Center)
            }
            repeat(7 - week.size) { Text("", Modifier.weight(1f)) }
        }
        ActionBar(LocalAppStrings.current.doneLabel, onConfirm, onCancel)
    }
}
