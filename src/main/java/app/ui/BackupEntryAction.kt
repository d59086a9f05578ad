/*
 * The confirm action of a campaign's stop dialog (MailActionHandler kind 1): closes the dialog and
 * stops the campaign, as CampaignReportScreen's dialog does.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.core.BulkSendScheduler
import ir.rentalix.domain.BulkCampaign as BackupEntry

class BackupEntryAction(val holder: SmsSettingsViewModel, val entry: BackupEntry, val confirmState: MutableState<Any?>, val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        confirmState.value = false
        BulkSendScheduler.resetBulkSend(entry.id, holder.context)
        return Unit
    }
}
