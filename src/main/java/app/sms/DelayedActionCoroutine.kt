/*
 * run optionally waits, marks the message SENDING, then asks the manager to retry it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.sms

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.ScrollingLogicForward
import androidx.compose.ui.unit.Velocity
import app.filter.MessageStatus
import kotlinx.coroutines.delay

class DelayedActionCoroutine{
    suspend fun run(delayMillis : Long, manager : SmsSyncManager, messageId : Long){
        // Zero or negative delays skip waiting.
        if (delayMillis > 0) delay(delayMillis)
        manager.updateMessage(messageId) {
            it.copy(
                status = MessageStatus.SENDING
            )
        }
        SmsSyncManager.retryMessage(manager, messageId)
    }
    /**
     * Passes velocity through the nested-scroll pre-fling, logic's fling animation and the
     * post-fling, subtracting each result, and returns the velocity consumed.
     */
    suspend fun  runScroll(logic:ScrollingLogic, velocity : Velocity): Velocity{
       val preConsumed = ScrollingLogicForward.getNestedScrollDispatcher(logic).dispatchPreFling(velocity)
       val available = velocity - preConsumed
        val remaining  = logic.doFlingAnimation(available)
        val consumed = available - remaining
        val postConsumed = ScrollingLogicForward.getNestedScrollDispatcher(logic).dispatchPostFling(consumed,remaining)
        val left = remaining - postConsumed
        return velocity - left
    }
}
