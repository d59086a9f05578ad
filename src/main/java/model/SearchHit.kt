package model

import app.filter.Conversation
import app.filter.Message

/** A found message ([revision]) with its thread ([item]); the thread's addresses are its tags. */
data class SearchHit(val item: Conversation, val revision: Message?)
