/*
 * Conversations plus a flag; defaults mean empty and not yet loaded.
 */
package app.sms

import app.filter.Conversation

data class ConversationList(
    val items: List<Conversation> = emptyList(),
    val loaded: Boolean = false,
)
