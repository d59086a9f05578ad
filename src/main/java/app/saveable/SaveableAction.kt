/*
 * The chat menu's actions that report back through the screen (kind 3: start an encrypted chat
 * with the thread's number). The free try used up, the screen's secure-chat notice opens (state),
 * whose Pro button leads on; a number that is no mobile number gets a snackbar.
 */
package app.saveable

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.core.ChatActions
import app.core.ResultState
import app.filter.Conversation
import app.ui.AppStrings
import app.ui.ConversationViewModel
import app.ui.showSnackbar2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveableAction(
    private val viewModel: ConversationViewModel, private val scope: CoroutineScope, private val state: MutableState<Any?>,
    private val hostState: SnackbarHostState, private val conversation: Conversation, private val strings: AppStrings, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            when (ChatActions.startEncryptedChat(viewModel.context, conversation.firstAddress(), viewModel.cursor)) {
                ResultState.NEEDS_PRO -> state.value = true
                ResultState.NOT_A_MOBILE -> showSnackbar2(scope, hostState, strings.messageForCase11)
                else -> {}
            }
        }
    }
}
