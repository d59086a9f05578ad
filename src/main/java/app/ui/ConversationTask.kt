/*
 * Deferred action on a BackupEntry chosen by kind: 0 passes its id to
 * BulkSendScheduler.markBulkSent; any other kind updates the entry in the repository with
 * state RUNNING (resume) and then enqueues a bulk send.
 */
package app.ui

import app.core.BulkSendScheduler
import app.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import app.filter.WorkState
import ir.rentalix.domain.BulkCampaign as BackupEntry

class ConversationTask(val holder: SmsSettingsViewModel, val args: BackupEntry, val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                BulkSendScheduler.markBulkSent(args.id, holder.context)
            }
            else -> {
                val context = holder.context
                EntryPointAccessors.fromApplication(context, AppComponent::class.java).appDataRepository().getBulkCampaign(args.id) { it.copy(state = WorkState.RUNNING) }
                BulkSendScheduler.enqueueBulkSend(context)
            }
        }
        return Unit
    }
}
