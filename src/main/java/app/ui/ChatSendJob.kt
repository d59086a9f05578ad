/*
 * Builds a coroutine body that sends a threadId update to ghostModeStore when kind is 1, and
 * otherwise to starredStore (ActionDispatcher kinds 17 and 20 pass the continuation slot null).
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

fun ChatSendJob(viewModel: MessagesViewModel, threadId: Long, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 1) viewModel.userData.ghostModeStore.send(k0.d_2(13, threadId))
    else viewModel.userData.starredStore.send(k0.d_2(16, threadId))
}
