/*
 * The conversation menu's selection job (SetUpdateLambda kind 3 launches kind 0): the given threads
 * become the home list's selection.
 */
package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class MessageSelectionJob(private val viewModel: MessagesViewModel2, private val ids: Set<Long>, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.applySelection(ids)
    }
}
