package app.sms

import android.telephony.SmsMessage

/**
 * How a text splits into SMS parts: partCount parts, charCount characters (GSM extension
 * characters count twice), charLimit the room in those parts and remaining what is left of it.
 */
class SmsLength(val partCount: Int, val charCount: Int, val charLimit: Int, val remaining: Int)

/** Counts as SmsManager splits the text: 160 or 153 a part in GSM 7-bit, 70 or 67 in UCS-2. */
fun measureSms(text: String): SmsLength =
    SmsMessage.calculateLength(text, false).let { SmsLength(it[0], it[1], it[1] + it[2], it[2]) }
