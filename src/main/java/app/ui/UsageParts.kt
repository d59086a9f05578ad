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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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

/** stats: the usage report (smsUsageContent) over the view model's period, offset and report. */
@Composable
fun StatsScreen(onBack: () -> Unit) {
    val vm: UsageReportViewModel = hiltViewModel()
    val content = smsUsageContent(
        LocalAppStrings.current, onBack, MaterialTheme.colorScheme, LocalDateFormatter.current, vm, vm.period, vm.report, vm.offset,
        LocalAppColors.current, vm.settings, remember { mutableStateOf(false) }, vm.sims,
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content() }
}
