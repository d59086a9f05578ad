/*
 * The usage report's parts (SmsUsageContent.kt): a count card and the per-bucket breakdown.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.SmsStats
import app.filter.StatsPeriod
import java.time.Instant
import java.time.ZoneId

/** A card: [label], the [value] large in [color] and [caption] under it. */
@Composable
fun StatCard(label: String, value: String, caption: String, color: Any?, modifier: Modifier = Modifier) =
    Column(modifier.clip(RoundedCornerShape(18.dp)).background(MaterialTheme.colorScheme.surfaceContainerHigh).padding(14.dp)) {
        Text(label, style = textStyle(13, FontWeight.Medium))
        Text(value, style = textStyle(24, FontWeight.Bold, color))
        Text(caption, style = textStyle(12, color = LocalAppColors.current.textMuted))
    }

/** Received and sent pages of each hour (day) or day (week, month) that has any. */
@Composable
fun UsageBreakdown(report: SmsStats, strings: AppStrings, formatter: DateFormatter) = Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
    for (b in report.buckets) if (b.received + b.sentParts > 0) {
        val at = Instant.ofEpochMilli(b.start).atZone(ZoneId.systemDefault())
        val label = if (report.period == StatsPeriod.DAY) formatter.formatTime(at.hour, 0) else formatter.dateLabel(at.toLocalDate())
        Text(label + strings.separator + "\u2193 " + formatter.formatCount(b.received) + strings.separator + "\u2191 " + formatter.formatCount(b.sentParts), style = textStyle(13))
    }
}

/** stats: the usage report (smsUsageContent) over the view model's period, offset and report, and its price editor. */
@Composable
fun StatsScreen(onBack: () -> Unit) {
    val vm: UsageReportViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val editor = remember { mutableStateOf(false) }
    val content = smsUsageContent(
        strings, onBack, MaterialTheme.colorScheme, LocalDateFormatter.current, vm, vm.period, vm.report, vm.offset,
        LocalAppColors.current, vm.settings, editor, vm.sims,
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content() }
    if (editor.value) {
        // The per-SIM price editor: a page's price in Rial for each SIM.
        val s = vm.settings.value
        val prices = listOf(s.sim1PriceRial, s.sim2PriceRial).map { remember { mutableStateOf(it.toString()) } }
        AlertDialog(
            { editor.value = false },
            { TextButton({ editor.value = false; vm.settingsRepo.update { copy(sim1PriceRial = prices[0].value.toIntOrNull() ?: 0, sim2PriceRial = prices[1].value.toIntOrNull() ?: 0) } }) { Text(strings.saveLabel) } },
            dismissButton = { TextButton({ editor.value = false }) { Text(strings.cancel) } },
            title = { Text(strings.editPrices) },
            text = { Column { prices.forEachIndexed { i, p -> FormTextField(p.value, { p.value = it.filter(Char::isDigit) }, strings.simName(i + 1)) } } },
        )
    }
}
