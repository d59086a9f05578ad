/*
 * The SMS provider read of MultiTaskCoroutine kind 6, which the message store's sync runs:
 * every SMS but drafts, newest first, at most 20,000 rows, each sub_id mapped to its SIM slot.
 */
package app.sms

import android.provider.Telephony
import app.filter.Direction
import app.filter.Message
import app.filter.MessageStatus

fun readSmsProvider(context: SmsContext, mapSubToSim: (Int) -> Int): List<Message> {
    // Returns an empty list without querying whenever isDefault reports false.
    if (!context.isDefault()) return emptyList<Message>()
    val result = mutableListOf<Message>()
    val uri = Telephony.Sms.CONTENT_URI
    // The column indexes used below follow this order: 0 is _id, 4 is date, 5 is type,
    // 7 is status and 8 is sub_id.
    val proj = arrayOf("_id", "thread_id", "address", "body", "date", "type", "read", "status", "sub_id")
    var cap = 0
    // Read errors are ignored; the messages read so far are returned
    runCatching {
        context.context.contentResolver.query(uri, proj, null, null, "date DESC")?.use { c ->
            while (c.moveToNext() && cap < 20_000) {
                cap++
                val typeInt = c.getInt(5)
                val delivered = c.getInt(7)
                val typeEnum = when (typeInt) {
                    1    -> MessageStatus.RECEIVED
                    // A sent row (type 2) whose status column is 0 maps to DELIVERED,
                    // and any other status maps to SENT; types 4 and 6 map to SENDING,
                    // 5 to FAILED, and unlisted types to SENT.
                    2    -> if (delivered == 0) MessageStatus.DELIVERED else MessageStatus.SENT
                    4, 6 -> MessageStatus.SENDING
                    5    -> MessageStatus.FAILED
                    else -> MessageStatus.SENT
                }
                // Drafts (type 3) are skipped
                if (typeInt == 3) continue
                // Null address or body become empty strings, and only type 1 counts as
                // incoming. The raw sub_id passes through mapSubToSim before it is
                // stored.
                result.add(Message(
                    id = c.getLong(0), threadId = c.getLong(1),
                    address = c.getString(2).orEmpty(), body = c.getString(3).orEmpty(),
                    timestamp = c.getLong(4),
                    direction = if (typeInt == 1) Direction.IN else Direction.OUT,
                    status = typeEnum, read = c.getInt(6) == 1,
                    subId = mapSubToSim(c.getInt(8))
                ))
            }
        }
    }
    return result
}
