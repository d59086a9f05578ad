/*
 * Receives the SENT and DELIVERED reports of an outgoing message (the PendingIntents of
 * MessagesApplication.buildStatusPendingIntent) and writes them to the message's row: SENT moves
 * it to the sent box, or to failed on an error result; DELIVERED stores the status report's
 * status. The message store follows the provider through its observer. A SENT report of a bulk
 * campaign's message marks its recipient SENT or FAILED in the campaign store (StatusUpdater).
 */
package ir.rentalix.app.platform

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage
import app.core.StatusUpdater
import ir.rentalix.app.MessagesApplication

class SendStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra("message_id", -1L)
        val values = ContentValues()
        if (intent.action == "ir.rentalix.app.SENT") {
            values.put("type", if (resultCode == Activity.RESULT_OK) 2 else 5)
            val mark = StatusUpdater(id, resultCode == Activity.RESULT_OK)
            // The app's campaign store; a host without the app's graph (the SMS store's own tests) has none.
            (context.applicationContext as? MessagesApplication)?.threads?.bulkCampaignsStore?.update { list -> list.map { mark(it) ?: it } }
        } else {
            val report = SmsMessage.createFromPdu(intent.getByteArrayExtra("pdu"), intent.getStringExtra("format")) ?: return
            values.put("status", report.status)
        }
        context.contentResolver.update(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id), values, null, null)
    }
}
