/*
 * The action the chat's SIM prompt holds for a failed message's resend (ActionRunner3 kind 3):
 * invoked with the SIM slot picked, it sends the message again on that SIM.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelAction(private val vm: ConversationViewModel, private val message: MessageInfo, private val kind: Int) : (Int) -> Unit {
    override fun invoke(sim: Int) { vm.viewModelScope.launch { vm.messages.resend(message.message.id, sim) } }
}
