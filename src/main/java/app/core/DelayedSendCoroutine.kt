/*
 * Sends a stored message to one address in its thread, then marks the original deleted and removes
 * it from storage. If creation throws, the original is kept.
 */
package app.core

import android.content.Context
import app.delivery.DeliveryComponent

public suspend fun delayedSend(ctx: Context, messageId: Long, outgoing: DeliveryComponent, address: String, text: String) {
    val threadIndex = getThreadIndex(messageId, ctx)

    outgoing.dispatcher.createMessages(listOf(address), text, threadIndex, 0L)
    outgoing.dispatcher.markDeleted(messageId)
    outgoing.storage.remove(messageId)
}
