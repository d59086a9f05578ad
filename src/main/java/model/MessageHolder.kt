package model

import app.filter.Message

/** A list entry that may carry a message; FieldComparator case 6 orders entries newest message first. */
class MessageHolder(@JvmField val message: Message?)
