/*
 * Pairs a message with its AmountInfo result as one immutable value.
 */
package app.ui

import app.filter.AmountInfo
import app.filter.Message

data class FlaggedMessage(val message: Message, val result: AmountInfo)
