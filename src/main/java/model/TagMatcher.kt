package model

import app.filter.PhoneNumbers2

/** Whether a found message's sender is the one the sender filter names. */
object TagMatcher {
    fun matches(address: String, sender: String) = PhoneNumbers2.sameNumber(address, sender)
}
