package testing

import android.content.Context
import android.content.Intent
import android.provider.Telephony

/** SMS_DELIVER as the phone hands it to the default SMS app, and the status report the network sends back. */
object Sms {
    /** A 3GPP address: digit count, type (international with a leading +) and the digits in semi-octets. */
    private fun address(number: String): ByteArray {
        val digits = number.filter { it.isDigit() }
        val semi = (if (digits.length % 2 == 1) digits + "F" else digits).chunked(2)
            .map { ((it[1].digitToIntOrNull() ?: 15) shl 4 or it[0].digitToInt()).toByte() }
        return byteArrayOf(digits.length.toByte(), if (number.startsWith("+")) 0x91.toByte() else 0x81.toByte()) + semi
    }

    /** A service-centre time stamp (2025-01-01 21:00, UTC). */
    private val time = byteArrayOf(0x52, 0x10, 0x10, 0x12, 0, 0, 0)

    /** A 3GPP SMS-DELIVER PDU from [from] with [text] in UCS-2. */
    fun deliverPdu(from: String, text: String): ByteArray {
        val body = text.toByteArray(Charsets.UTF_16BE)
        return byteArrayOf(0, 4) + address(from) + byteArrayOf(0, 8) + time + byteArrayOf(body.size.toByte()) + body
    }

    /** A 3GPP SMS-STATUS-REPORT PDU: the message to [to] was received (status 0). */
    fun statusReportPdu(to: String): ByteArray = byteArrayOf(0, 6, 0) + address(to) + time + time + byteArrayOf(0)

    fun deliverIntent(context: Context, from: String, text: String): Intent =
        Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).setPackage(context.packageName)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(from, text))).putExtra("format", "3gpp")
}
