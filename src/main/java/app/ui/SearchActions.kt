package app.ui

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import app.ui.ConversationViewModel as ChatSession

/**
 * Handles two picker results for a chat session, chosen by mode. Mode 0 starts a SessionTask with
 * the picked Int in the session's viewModelScope and then sets expanded to false. Any other mode
 * clears the same flag and merges the picked String into the session text.
 */
class SearchActions(
    val session: ChatSession,
    val expanded: MutableState<Any?>,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        when (mode) {
            0 -> {
                session.viewModelScope.launch(block = SessionTask(session, param as Int, null, 1))
                expanded.value = false
            }
            else -> {
                val q = param as String
                Components.setFlag(expanded, false)
                // Appends the picked text after the current text, separated by a space
                val text = if (!session.text().isBlank()) "${session.text()} $q" else q
                session.setText(text)
            }
        }
        return Unit
    }
}
