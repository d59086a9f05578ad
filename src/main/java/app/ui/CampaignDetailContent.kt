/*
 * The campaign detail's content (bulk/report/{id}), moved here unchanged from SmsScreenContent.kt,
 * whose other screens (starred, usage report, sticker packs) do not compile yet: the header, the
 * recipient list and the controls that fit the campaign's status.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.SimCard
import app.filter.WorkState as CampaignStatus
import app.ui.DateFormatter as LocaleFormatter
import app.ui.SmsSettingsViewModel as CampaignController
import ir.rentalix.domain.BulkCampaign as Campaign

/** Campaign detail: header, recipient list and the controls that fit the campaign's status. */
fun campaignDetailContent(
    campaign: Campaign?,
    strings: Strings,
    onBack: () -> Unit,
    colors: AppColors,
    formatter: LocaleFormatter,
    colorScheme: ColorScheme,
    recipientFilter: MutableState<Int>,
    controller: CampaignController,
    sims: State<List<SimCard>>,
    expandedIndex: MutableIntState,
    failedOnly: MutableState<Boolean>,
    showStopConfirm: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    if (campaign != null) {
        // Status and SIM id are read once, so the delete button and the bottom control row branch
        // on the same campaign values.
        val status = campaign.state
        val simId = campaign.simSlot
        Column(Modifier.fillMaxSize().navigationBarsPadding()) {
            Row(
                Modifier.fillMaxWidth().padding(start = 12.dp, top = 6.dp, end = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIconButton("arrow_back", onBack, strings.back)
                Column(Modifier.weight(1f)) {
                    Text(
                        campaign.name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = textStyle(19, FontWeight.SemiBold, colorScheme.onSurface)
                    )
                    val time = formatter.formatTimestamp(campaign.createdAt)
                    // The SIM is looked up by slot in the current SIM list. When no card
                    // matches, null is passed to simCardLabel together with the raw simId.
                    val sim = simCardLabel(strings, formatter, sims.value.firstOrNull { it.slotIndex == simId }, simId)
                    // The start line is built inline in a Persian or an English form, with the
                    // formatted start time first and the SIM description second.
                    Text(
                        if (strings.isPersian) "\u0634\u0631\u0648\u0639: $time\u060c $sim" else "Started: $time, $sim",
                        style = textStyle(12, color = colors.textSecondary)
                    )
                }
                // Delete appears only when status.isActive() is false. After the controller
                // deletes the campaign, onBack leaves the screen at once.
                if (!status.isActive()) {
                    AppIconButton(
                        "delete",
                        { controller.delete(campaign); onBack() },
                        strings.delete,
                        tint = colors.danger
                    )
                }
            }
            // The recipient list takes the height left between the header and the control row.
            // weight(1f) keeps the bottom buttons on screen however long the list grows.
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(bottom = 12.dp)) {
                // Recipient rows get expandedIndex, recipientFilter and failedOnly as caller-owned
                // holders. The expanded row and the filters therefore outlive each run of this
                // lambda.
                campaignRecipientItems(
                    campaign, colors, formatter, colorScheme, strings, controller,
                    expandedIndex, recipientFilter, failedOnly
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Controls by status: RUNNING or SCHEDULED get Pause and Stop, and PAUSED gets
                // Resume and Stop. DONE with at least one failed recipient gets Retry failed. Any
                // other case leaves the row empty.
                if (status == CampaignStatus.RUNNING || status == CampaignStatus.SCHEDULED) {
                    OutlinedAppButton(strings.pause, { controller.pause(campaign) }, Modifier.weight(1f), 48.dp)
                    // Stop only sets showStopConfirm to true. The button itself makes no
                    // controller call.
                    FilledAppButton(
                        strings.stop, { showStopConfirm.value = true }, Modifier.weight(1f), 48.dp,
                        "do_not_disturb_on", colors.dangerContainer, colors.onDangerContainer
                    )
                } else if (status == CampaignStatus.PAUSED) {
                    FilledAppButton(strings.resume, { controller.resume(campaign) }, Modifier.weight(1f), 48.dp, "send")
                    FilledAppButton(
                        strings.stop, { showStopConfirm.value = true }, Modifier.weight(1f), 48.dp,
                        "do_not_disturb_on", colors.dangerContainer, colors.onDangerContainer
                    )
                } else if (status == CampaignStatus.DONE && campaign.failedCount() > 0) {
                    // Retry first sets failedOnly to false so the list is no longer limited to
                    // failed recipients. It then calls controller.retryFailed.
                    FilledAppButton(
                        strings.retryFailed,
                        { failedOnly.value = false; controller.retryFailed(campaign) },
                        Modifier.weight(1f),
                        48.dp,
                        "restart_alt"
                    )
                }
            }
        }
    } else {
        // With no campaign, only a top bar with the campaign title and a back action is drawn, so
        // the user can still leave the screen.
        Column(Modifier.fillMaxSize()) {
            AppTopBar(strings.campaignTitle, onBack)
        }
    }
}
