/*
 * Builds a coroutine body that sends a threadId update to ghostModeStore when ghostMode is set,
 * and otherwise to starredStore.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

fun ChatSendJob(viewModel: MessagesViewModel, threadId: Long, ghostMode: Boolean): suspend CoroutineScope.() -> Unit = {
    if (ghostMode) viewModel.userData.ghostModeStore.send(k0.d_2(13, threadId))
    else viewModel.userData.starredStore.send(k0.d_2(16, threadId))
}
