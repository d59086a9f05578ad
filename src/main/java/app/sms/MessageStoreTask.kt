/*
 * MessageStoreTask, the R8 group of jobs the SMS store (the message store, SmsSyncManager) runs on
 * its own scope. Kind 1 puts recycle-bin items back into the SMS store (RestoreMessagesAction kind 2).
 */
package app.sms

import app.filter.ConversationItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
class MessageStoreTask(val store: SmsSyncManager, val items: Any?, val completion: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val body: suspend () -> Any? = {
            when (kind) {
                1 -> store.restoreFromTrash(items as List<ConversationItem>)
                else -> throw IllegalArgumentException("MessageStoreTask kind $kind")
            }
            Unit
        }
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
