/*
 * Runs the session's sync manager reload with the stored delay and retry count when launched as a
 * coroutine body.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import app.ui.ConversationViewModel as ChatSession

internal class ReloadCoroutine(
    private val state: ChatSession,
    private val delayMillis: Long,
    private val retryCount: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.syncManager.reload(delayMillis, retryCount)
    }
}
