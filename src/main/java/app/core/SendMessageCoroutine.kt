/*
 * Hands an outgoing message, with its date and subscription id, to the shared processing scope
 * held by SmsDeliverReceiver.
 */
package app.core

import android.content.Context
import ir.rentalix.app.platform.SmsDeliverReceiver

public suspend fun sendMessage(
    context: Context,
    to: String,
    text: String,
    date: Long,
    subscriptionId: Int,
) {
    SmsDeliverReceiver.scope.processRequest(context, to, text, date, subscriptionId)
}
