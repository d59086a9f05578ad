/*
 * Sends a stored message to one address in its thread, then marks the original deleted and removes
 * it from storage. If creation throws, the original is kept.
 */
package app.core

import android.content.Context
import app.delivery.DeliveryComponent
import app.di.AppComponent

public suspend fun delayedSend(ctx: Context, messageId: Long, outgoing: DeliveryComponent, address: String, text: String) {
    val threadIndex = AppHelper.getThreadIndex(messageId, ctx)

    (outgoing as AppComponent).smsSyncManager().createMessages(listOf(address), text, threadIndex, 0L)
    (outgoing as AppComponent).smsSyncManager().markDeleted(messageId)
    (outgoing as AppComponent).notificationHelper().cancelMessageNotification(messageId)
}
