/*
 * run optionally waits, marks the message IN_PROGRESS and clears its failure flag, then asks the
 * manager to retry it.
 */
package app.sms

import i3.q_2
import kotlinx.coroutines.delay
import y.k2_2

class DelayedActionCoroutine{
    suspend fun run(delayMillis : Long, manager : SmsSyncManager, messageId : Long){
        // Zero or negative delays skip waiting.
        if (delayMillis > 0) delay(delayMillis)
        manager.updateMessage(messageId) {
            it.copy(
                status = MessageStatus.IN_PROGRESS,
                isFailed = false
            )
        }
        manager.retryMessage(messageId)
    }
    /**
     * Passes velocity through logic.f.e, logic.a and logic.f.d, combining each result with q_2.d
     * and returning q_2.
     */
    suspend fun  runScroll(logic:k2_2, velocity : Long): q_2{
       val preConsumed = logic.f.e(velocity).a
       val available = q_2.d(velocity,preConsumed)
        val remaining  = logic.a(available).a
        val consumed = q_2.d(available,remaining)
        val postConsumed = logic.f.d(consumed,remaining).a
        val left = q_2.d(remaining,postConsumed)
        return q_2(q_2.d(velocity,left))
    }
}
