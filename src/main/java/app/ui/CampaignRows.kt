/*
 * What the bulk list's first-commit pieces call (ConversationListBuilder, ItemComposable mode 0):
 * the header item (ScreenLambda2), the section titles (SectionHeader), a running or paused
 * campaign's progress row (showCampaignProgress, opened through ReportAction2), a scheduled
 * campaign's row (ItemRenderer), and the rows' keys (ItemKey) and content types (ItemContentType).
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.SendStatus
import app.filter.SettingsState
import app.filter.WorkState
import ir.rentalix.domain.BulkCampaign
import java.time.LocalDate

/**
 * A running or paused campaign: its name, pause or resume, the progress bar and the count; a tap
 * runs [onClick] (the report). [campaigns] is the whole list, as ItemComposable hands it in.
 * ItemComposable calls the compiled composable with its composer.
 */
@Composable
fun showCampaignProgress(campaign: BulkCampaign, campaigns: List<*>, model: SmsSettingsViewModel, onClick: () -> Unit) {
    val strings = LocalAppStrings.current
    val total = campaign.steps.size
    CardGroup {
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(campaign.name, Modifier.weight(1f), style = textStyle(16, FontWeight.SemiBold, MaterialTheme.colorScheme.onSurface))
                if (campaign.state == WorkState.PAUSED) AppIconButton("play_arrow", { model.resume(campaign) }, strings.resume)
                else AppIconButton("pause", { model.pause(campaign) }, strings.pause)
            }
            LinearProgressIndicator({ if (total == 0) 0f else campaign.processedCount() / total.toFloat() }, Modifier.fillMaxWidth())
            Text(
                LocalDateFormatter.current.localize(strings.campaignState(campaign.state) + " · " + strings.progressText(campaign.processedCount(), total)),
                style = textStyle(13, color = LocalAppColors.current.textSecondary)
            )
        }
    }
}

/** A campaign row's click: kind 0 opens the campaign's report through the list's navigation. */
class ReportAction2(val onAction: (Any?) -> Any?, val campaign: BulkCampaign, val kind: Int) : () -> Unit {
    override fun invoke() {
        onAction("bulk/report/" + campaign.id)
    }
}

/** The key of a campaign row (kinds 2 running, 3 scheduled): the campaign's id; of a contact group (kind 10, the nav graph's kind 6, which names it ItemKeySelector): the group's id. */
class ItemKey(val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = if (kind == 10) (item as app.filter.BackupGroup).id else (item as BulkCampaign).id
}

/** The content type of row [index]: none, as `items(list)` gives by default (the row is read, then null). */
class ItemContentType(val kind: Int, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/** The title over the list's running (0), scheduled (1) and finished (2) campaigns. */
class SectionHeader(val strings: AppStrings, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val state = when (kind) { 0 -> WorkState.RUNNING; 1 -> WorkState.SCHEDULED; else -> WorkState.DONE }
        SectionHeader(strings.campaignState(state), null, null, composer as Composer, 0, 0)
        return Unit
    }
}

@Composable
private fun ScheduledCampaignRow(campaign: BulkCampaign, colors: AppColors, formatter: DateFormatter, strings: AppStrings, onAction: (Any?) -> Any?) =
    SettingsRow(
        "schedule", campaign.name,
        subtitle = formatter.localize(formatter.formatDateTime(campaign.nextRunAt ?: campaign.createdAt) + " · " + strings.progressText(0, campaign.steps.size)),
        subtitleColor = colors.textSecondary, showChevron = true, onClick = { onAction("bulk/report/" + campaign.id) }
    )

private val scheduledRef: @Composable (BulkCampaign, AppColors, DateFormatter, AppStrings, (Any?) -> Any?) -> Unit = ::ScheduledCampaignRow

/** Row [index] of the scheduled campaigns (kind 0): its name and start time, opening its report. */
class ItemRenderer(
    val items: List<*>, val colors: AppColors, val formatter: DateFormatter, val strings: AppStrings, val onAction: (Any?) -> Any?, val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        (scheduledRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(items[index as Int], colors, formatter, strings, onAction, composer as Composer, 0)
        return Unit
    }
}

@Composable
private fun BulkListHeader(campaigns: List<*>, settings: SettingsState, formatter: DateFormatter, strings: AppStrings, colors: AppColors, onAction: (Any?) -> Any?) {
    // Sent today by all campaigns, against the daily limit BulkPlanner keeps to.
    val today = LocalDate.now()
    val sent = campaigns.sumOf { c -> (c as BulkCampaign).steps.count { it.status == SendStatus.SENT && it.sentAt > 0L && toLocalDate2(it.sentAt) == today } }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(formatter.localize(strings.today + " · " + strings.progressText(sent, settings.dailyLimit)), style = textStyle(13, color = colors.textSecondary))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AppFilterChip(strings.templatesTitle, false, { onAction("bulk/templates") }, leadingIcon = "notes")
            AppFilterChip(strings.bulkSettingsTitle, false, { onAction("bulk/settings") }, leadingIcon = "settings")
        }
    }
}

private val headerRef: @Composable (List<*>, SettingsState, DateFormatter, AppStrings, AppColors, (Any?) -> Any?) -> Unit = ::BulkListHeader

/**
 * The list's first item: today's sends against the daily limit, and the ways to the templates and
 * the settings. [campaigns] holds the campaigns, [settings] the settings.
 */
class ScreenLambda2(
    val model: SmsSettingsViewModel, val colorScheme: androidx.compose.material3.ColorScheme, val onAction: (Any?) -> Any?,
    val campaigns: State<*>, val formatter: DateFormatter, val strings: AppStrings, val colors: AppColors, val settings: State<*>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (headerRef as (Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(
            campaigns.value, settings.value, formatter, strings, colors, onAction, composer as Composer, 0
        )
        return Unit
    }
}
