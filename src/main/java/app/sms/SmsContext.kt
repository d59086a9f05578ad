/*
 * The phone's SMS provider and SmsManager as the message store uses them: rows of content://sms
 * are inserted, updated and removed here, and an outgoing message is written to the outbox and
 * handed to the SmsManager of its SIM with SENT and DELIVERED status intents for its row id.
 */
package app.sms

import android.app.PendingIntent
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import android.telephony.SmsManager

/** The application's own name for the sender it injects. */
typealias MessageSender = SmsContext

class SmsContext(val context: Context) {
    /** Builds the status intent of an action for a row id; MessagesApplication.onCreate sets it. */
    var applicationHolder: ((String, Long) -> PendingIntent)? = null

    /** Whether this app holds the default SMS role, without which the provider is not read. */
    fun isDefault(): Boolean = Telephony.Sms.getDefaultSmsPackage(context) == context.packageName

    /** Inserts one row (type 1 inbox, 2 sent, 4 outbox) and returns its id, or -1. */
    fun insertMessage(address: String, body: String, date: Long, type: Int, read: Boolean, subId: Int, threadId: Long): Long {
        val values = ContentValues()
        values.put("address", address)
        values.put("body", body)
        values.put("date", date)
        values.put("type", type)
        values.put("read", if (read) 1 else 0)
        values.put("seen", 1)
        values.put("sub_id", subId)
        // Without a thread id the provider finds the address's thread.
        if (threadId > 0) values.put("thread_id", threadId)
        return context.contentResolver.insert(Telephony.Sms.CONTENT_URI, values)?.let { ContentUris.parseId(it) } ?: -1L
    }

    /** Deletes the rows of the given message ids. */
    fun remove(ids: List<Long>): Int = ids.sumOf { context.contentResolver.delete(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, it), null, null) }

    /**
     * Stores the message with the given type, then sends it in parts through the SmsManager of the
     * subscription (the default one for a negative id). Returns the row id the status intents carry.
     */
    fun send(address: String, body: String, threadId: Long, type: Int, read: Boolean, subId: Int, date: Long): Long {
        val id = insertMessage(address, body, date, type, read, subId, threadId)
        val statusIntent = applicationHolder!!
        @Suppress("DEPRECATION")
        val manager = if (subId >= 0) SmsManager.getSmsManagerForSubscriptionId(subId) else SmsManager.getDefault()
        val parts = manager.divideMessage(body)
        val sent = statusIntent("ir.rentalix.app.SENT", id)
        val delivered = statusIntent("ir.rentalix.app.DELIVERED", id)
        manager.sendMultipartTextMessage(address, null, parts, ArrayList(parts.map { sent }), ArrayList(parts.map { delivered }))
        return id
    }
}
