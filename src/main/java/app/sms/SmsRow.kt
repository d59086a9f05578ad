/*
 * Holds one SMS row's fields, and toString labels it Row rather than SmsRow.
 */
package app.sms

data class SmsRow(val address: String, val body: String, val date: Long, val type: Int, val subId: Int) {
    override fun toString(): String = "Row(address=$address, body=$body, date=$date, type=$type, subId=$subId)"
}
