package app.model

import app.filter.PhoneNumbers2

/** Which senders the chat menu offers to save as a contact: a number, not a named (alphanumeric) sender. */
object AddressRules {
    fun isSaveable(address: String) = address.any { it.isDigit() } && !PhoneNumbers2.containsLetter(address)
}
