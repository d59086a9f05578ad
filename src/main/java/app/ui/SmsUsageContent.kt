/*
 * The SMS usage report's content (stats), moved here unchanged from SmsScreenContent.kt, whose
 * other screens do not compile yet: period tabs, period navigation, counts and the estimated cost.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import java.util.TreeMap
import app.filter.SettingsState as AppSettings
import app.filter.StatsPeriod as ReportPeriod
import app.filter.SimCard
import app.filter.SmsStats as UsageReport
import app.ui.DateFormatter as LocaleFormatter

/** SMS usage report: period tabs, period navigation, counts and the estimated cost. */
fun smsUsageContent(
    strings: Strings,
    onBack: () -> Unit,
    colorScheme: ColorScheme,
    formatter: LocaleFormatter,
    viewModel: UsageReportViewModel,
    selectedPeriod: MutableState<ReportPeriod>,
    reportState: MutableState<UsageReport?>,
    periodOffset: MutableState<Int>,
    colors: AppColors,
    settings: MutableState<AppSettings>,
    showPriceEditor: MutableState<Boolean>,
    sims: MutableState<List<SimCard>>,
): @Composable ColumnScope.() -> Unit = {
    val isPersian = strings.isPersian
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        AppTopBar(strings.usageTitle, onBack)
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The period selector is a segmented row with the selected tab filled in the primary
            // color. A tap calls viewModel.selectPeriod instead of writing selectedPeriod
            // directly.
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(colorScheme.surfaceContainerHigh).padding(4.dp)
            ) {
                listOf(
                    ReportPeriod.DAY to strings.periodDay,
                    ReportPeriod.WEEK to strings.periodWeek,
                    ReportPeriod.MONTH to strings.periodMonth,
                ).forEach { (period, label) ->
                    val selected = period == selectedPeriod.value
                    Text(
                        label,
                        Modifier.weight(1f).clip(RoundedCornerShape(10.dp))
                            .background(if (selected) colorScheme.primary else Color.Transparent)
                            .clickable { viewModel.selectPeriod(period) }
                            .padding(vertical = 9.dp),
                        textAlign = TextAlign.Center,
                        style = textStyle(
                            14,
                            if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            if (selected) colorScheme.onPrimary else colorScheme.onSurface
                        )
                    )
                }
            }
            // The report is read once, so the range label, stat cards and cost all come from the
            // same report. While it is null, only the selector and the navigation arrows appear.
            val report = reportState.value
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The older arrow always calls viewModel.older. This row sets no lower limit on
                // how far back it goes.
                AppIconButton("chevron_right", viewModel::older, strings.back)
                val rangeLabel = if (report != null) {
                    // periodOffset counts periods back from the current one. The DAY branch treats
                    // 0 as today and 1 as yesterday.
                    val offset = periodOffset.value
                    val zone = ZoneId.systemDefault()
                    val start = Instant.ofEpochMilli(report.from).atZone(zone).toLocalDate()
                    // The end bound is exclusive, so step back one millisecond to get the last day.
                    val end = Instant.ofEpochMilli(report.until - 1L).atZone(zone).toLocalDate()
                    // DAY with offset 0 or 1 uses the today or yesterday label, and offset 3 shows
                    // the start's weekday and short date. WEEK with offset 0 uses the this-week
                    // label; otherwise it shows start to end. For example, an endMillis at
                    // midnight after the 7th gives an end date of the 7th. MONTH always shows the
                    // start's month and year.
                    when (report.period) {
                        ReportPeriod.DAY -> when (offset) {
                            0 -> strings.today
                            1 -> strings.yesterday
                            else -> formatter.dayLabel(start) + (if (isPersian) "\u060c " else ", ") + formatter.dateLabel(start)
                        }
                        ReportPeriod.WEEK ->
                            if (offset == 0) strings.thisWeek
                            else formatter.dateLabel(start) + " \u2013 " + formatter.dateLabel(end)
                        ReportPeriod.MONTH -> formatter.formatMonth(start)
                    }
                } else {
                    null
                }
                Text(
                    rangeLabel ?: "",
                    Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = textStyle(15, FontWeight.SemiBold, colorScheme.onSurface)
                )
                // Stepping newer is blocked at offset 0, so navigation never passes the current
                // period. At 0 the arrow is tinted as disabled but stays clickable, and a tap does
                // nothing.
                AppIconButton(
                    "chevron_left",
                    { if (periodOffset.value > 0) viewModel.newer() },
                    strings.forward,
                    tint = if (periodOffset.value <= 0) colors.textFaint else colorScheme.onSurface
                )
            }
            if (report != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The first card shows the message count as its value and again in its
                    // caption. The second card pairs the recipient count with the page count.
                    val messages = formatter.formatCount(report.received)
                    StatCard(
                        strings.messagesLabel,
                        formatter.formatCount(report.received),
                        if (isPersian) "$messages \u067e\u06cc\u0627\u0645" else "$messages messages",
                        colors.textSecondary,
                        Modifier.weight(1f)
                    )
                    val pages = formatter.formatCount(report.sentParts)
                    StatCard(
                        strings.recipientsLabel,
                        formatter.formatCount(report.sentMessages),
                        if (isPersian) "$pages \u0635\u0641\u062d\u0647 \u067e\u06cc\u0627\u0645\u06a9" else "$pages SMS pages",
                        colorScheme.primary,
                        Modifier.weight(1f)
                    )
                }
                // Each slot's price in Rial comes from the current settings through smsPriceRial.
                val priceForSlot: (Int) -> Int = settings.value::smsPriceRial
                var totalRial = 0L
                // The total cost is the sum over slots of price times pages, with negative slots
                // priced as slot 0. For example, 12 pages at 1,000 plus 3 pages at 1,200 gives
                // 12,000 + 3,600 = 15,600 Rial. The price is widened to Long before multiplying,
                // so the product is computed in Long.
                for ((slot, slotPages) in report.partsBySim) {
                    totalRial += priceForSlot(slot.coerceAtLeast(0)).toLong() * slotPages
                }
                // Tapping anywhere on the cost card sets showPriceEditor to true.
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                        .background(colorScheme.primaryContainer)
                        .clickable { showPriceEditor.value = true }
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            strings.costLabel,
                            Modifier.weight(1f),
                            style = textStyle(13, FontWeight.Medium, colorScheme.onPrimaryContainer)
                        )
                        Text(strings.editPrices, style = textStyle(12, FontWeight.SemiBold, colorScheme.primary))
                    }
                    val total = formatter.formatNumber(totalRial)
                    Text(
                        if (isPersian) "$total \u0631\u06cc\u0627\u0644" else "$total Rial",
                        style = textStyle(26, FontWeight.Bold, colorScheme.onPrimaryContainer)
                    )
                    // The Toman line appears only from 10 Rial up and shows the Rial total divided
                    // by ten. Integer division drops the remainder, so 15,605 Rial shows about
                    // 1,560 Toman.
                    if (totalRial >= 10L) {
                        val toman = formatter.formatNumber(totalRial / 10)
                        Text(
                            if (isPersian) "\u2248 $toman \u062a\u0648\u0645\u0627\u0646" else "\u2248 $toman Toman",
                            style = textStyle(12, color = colorScheme.onPrimaryContainer)
                        )
                    }
                    // Slots with zero pages are dropped before deciding whether to list per-SIM
                    // lines.
                    val usedSlots = report.partsBySim.filterValues { it > 0 }
                    // Per-SIM lines only make sense with more than one SIM in play.
                    if (usedSlots.size > 1 || sims.value.size > 1) {
                        // TreeMap orders the lines by slot number, whatever order pagesBySlot
                        // iterates in. The displayed SIM number is slot plus one, and negative
                        // slots display as the first SIM.
                        for ((slot, slotPages) in TreeMap(usedSlots)) {
                            val simName = formatter.localizeDigits(strings.simName(slot.coerceAtLeast(0) + 1))
                            val pageCount = formatter.formatCount(slotPages)
                            val pagesText =
                                if (isPersian) "$pageCount \u0635\u0641\u062d\u0647 \u067e\u06cc\u0627\u0645\u06a9"
                                else "$pageCount SMS pages"
                            val prices = settings.value
                            // The per-line cost uses sim2PriceRial for slot 1 and sim1PriceRial
                            // for every other slot, negative ones included. The multiplication is
                            // done in Long.
                            val cost = formatter.formatNumber(
                                slotPages.toLong() * (if (slot == 1) prices.sim2PriceRial else prices.sim1PriceRial)
                            )
                            val costText = if (isPersian) "$cost \u0631\u06cc\u0627\u0644" else "$cost Rial"
                            Text(
                                simName + strings.separator + pagesText + strings.separator + costText,
                                style = textStyle(12, color = colorScheme.onPrimaryContainer)
                            )
                        }
                    }
                }
                // The breakdown and footnote render for any non-null report. The no-usage hint
                // appears only when both the message and recipient counts are zero.
                UsageBreakdown(report, strings, formatter)
                if (report.received == 0 && report.sentMessages == 0) {
                    InfoHint(strings.noUsageHint)
                }
                FootNote(strings.usageFootnote)
            }
        }
    }
}
