/*
 * Sends one message through session.messages.createMessages, using the draft's addresses, the
 * trimmed text, threadId and timeoutMillis. When notifyFirst is true, it first calls setDraft
 * with an empty string and session.threadId.
 */
package app.ui

import app.filter.Conversation
import app.ui.ConversationViewModel as ChatSession

class MessageSendContinuation(
    private val notifyFirst: Boolean,
    private val session: ChatSession,
    private val draft: Conversation,
    private val text: String,
    private val threadId: Int,
    private val timeoutMillis: Long
) {
    internal suspend fun run() {
        // Clear the stored draft of this thread before sending
        if (notifyFirst) session.userData.setDraft("", session.threadId)
        session.messages.createMessages(
            addresses = draft.addresses,
            body = text.trim(),
            threadId = threadId,
            timeoutMillis = timeoutMillis
        )
    }
}
