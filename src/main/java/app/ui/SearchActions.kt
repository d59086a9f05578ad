package app.ui

import androidx.lifecycle.viewModelScope

/**
 * Handles two picker results for a chat session, chosen by mode. Mode 0 starts a SessionTask with
 * the picked Int in the session's viewModelScope and then sets expanded to false. Any other mode
 * clears the same flag and merges the picked String into the session text.
 */
class SearchActions(
    val session: ChatSession,
    val expanded: b1.l1_2,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        when (mode) {
            0 -> {
                l7.v_2.u(session.viewModelScope, null, null, SessionTask(session, param as Int, null, 1), 3)
                expanded.setValue(false)
            }
            else -> {
                val q = param as String
                Components.setFlag(expanded, false)
                // Appends the picked text after the current text, separated by a space
                val text = if (!j7.j_2.y0(session.text())) "${session.text()} $q" else q
                session.setText(text)
            }
        }
        return Unit
    }
}
