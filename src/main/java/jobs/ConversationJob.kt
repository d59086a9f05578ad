/*
 * The conversation menu's job on one thread (SetUpdateLambda kind 0 launches kind 3): the thread is
 * marked read.
 */
package jobs

import app.ui.MessagesViewModel2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ConversationJob(private val viewModel: MessagesViewModel2, private val threadId: Long, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.markRead(setOf(threadId))
    }
}
