/*
 * The contact, SIM card and thread id readers of BackgroundTaskLambda (cases 6, 7 and 10), run on
 * the IO dispatcher.
 */
@file:Suppress("UNCHECKED_CAST")

package app.sms

import androidx.lifecycle.BackgroundTaskLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the phone's contacts into contacts. */
suspend fun ContactsRequest.fetchContacts() =
    withContext(Dispatchers.IO, BackgroundTaskLambda(this, null, 6) as suspend CoroutineScope.() -> Unit)

/** The subscription id of the card in this slot, reading the cards first if none are known; -1 if none. */
suspend fun ConversationIndex.findIndexOrLoad(slot: Int): Int {
    if (simCards.value.isEmpty()) withContext(Dispatchers.IO, BackgroundTaskLambda(this, null, 7) as suspend CoroutineScope.() -> Unit)
    return simCards.value.firstOrNull { it.slotIndex == slot }?.subscriptionId ?: -1
}

/** The thread of this set of addresses, created if new; -1 on failure. */
suspend fun SmsSyncManager.findThreadId(addresses: List<String>): Long =
    withContext(Dispatchers.IO, BackgroundTaskLambda(this, addresses, null, 10) as suspend CoroutineScope.() -> Long)
