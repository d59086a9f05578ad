package testing

import android.content.Context
import android.content.Intent
import android.provider.Telephony

/** SMS_DELIVER as the phone hands it to the default SMS app. */
object Sms {
    /** A 3GPP SMS-DELIVER PDU from [from] with [text] in UCS-2. */
    fun deliverPdu(from: String, text: String): ByteArray {
        val digits = from.filter { it.isDigit() }
        val semi = (if (digits.length % 2 == 1) digits + "F" else digits).chunked(2)
            .map { ((it[1].digitToIntOrNull() ?: 15) shl 4 or it[0].digitToInt()).toByte() }
        val body = text.toByteArray(Charsets.UTF_16BE)
        return byteArrayOf(0, 4, digits.length.toByte(), if (from.startsWith("+")) 0x91.toByte() else 0x81.toByte()) +
            semi + byteArrayOf(0, 8, 0x52, 0x10, 0x10, 0x12, 0, 0, 0, body.size.toByte()) + body
    }

    fun deliverIntent(context: Context, from: String, text: String): Intent =
        Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).setPackage(context.packageName)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(from, text))).putExtra("format", "3gpp")
}
