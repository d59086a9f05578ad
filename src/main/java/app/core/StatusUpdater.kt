/*
 * Marks the campaign recipient whose send id matches sendId as SENT or FAILED in a copied store, and returns
 * null when nothing changes.
 */
package app.core

import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.SendStatus

class StatusUpdater(val sendId: Long, val success: Boolean) : Function1<BackupEntry, BackupEntry?> {
    override fun invoke(store: BackupEntry): BackupEntry? {
        val conversations = store.steps
        // A zero sendId never matches, so it also returns null.
        if (sendId != 0L && conversations.any { it.id == sendId }) {
            return store.copy(steps = conversations.map {
                if (it.id == sendId) it.copy(status = if (success) SendStatus.SENT else SendStatus.FAILED) else it
            })
        }
        return null
    }
}
