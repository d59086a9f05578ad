package model

import app.filter.Conversation
import app.filter.Message

/** A message the search found, with its thread; [revision] is a later version of it, where one stands. */
data class SearchHit(val item: Message, val conversation: Conversation?, val revision: Message? = null)
