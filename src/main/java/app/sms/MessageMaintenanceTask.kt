/*
 * Runs one of three maintenance jobs chosen by caseIndex. Case 0 watches unread changes and reacts
 * to them, case 1 marks all unread SMS as read and then syncs, and any other index fetches
 * contacts from the remote gateway.
 */
package app.sms

import android.content.ContentValues
import android.provider.Telephony
import app.ui.ChatMessageAction
import app.ui.FlowOperator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

class MessageMaintenanceTask(
    private val store: SmsSyncManager,
    private val caseIndex: Int
) {
    suspend fun run() {
        when (caseIndex) {
            // Bursts of unread updates within 1.5 seconds are collapsed, and collectLatest cancels
            // an action that is still running when a newer value arrives.
            0 -> FlowOperator(1, store.unreadFlow, store)
                .debounce(1500L)
                .collectLatest(ChatMessageAction(store, null, 10) as suspend (Any?) -> Unit)
            1 -> {
                // Mark every unread SMS as read and seen; failures are ignored
                runCatching {
                    val contentResolver = store.permissionPolicy.context.contentResolver
                    val values = ContentValues()
                    values.put("read", 1)
                    values.put("seen", 1)
                    // Only rows with read=0 are touched, and the seen flag is set along with read.
                    contentResolver.update(Telephony.Sms.CONTENT_URI, values, "read=0", null)
                }
                // The sync runs even when the update threw, because runCatching swallows the
                // failure.
                store.runSync()
            }
            else -> store.remoteGateway.fetchContacts()
        }
    }
}
