/*
 * Acts as a single function value whose behaviour depends on opcode. Opcodes 0 to 2 turn a
 * SettingsState into an updated copy built from key and text. Any other opcode tests whether a
 * Message matches key or text and returns a Boolean. The argument must have the type that the
 * opcode expects, or the cast throws.
 */
package app.ui

import app.filter.Database
import app.filter.MarkedDomain
import app.filter.Message
import app.filter.PhoneNumbers2
import app.filter.SettingsState

/**
 * Updates settings for the given key and text, or checks whether a message matches them.
 */
class NoteStateUpdater(val opcode: Int, val key: String, val text: String) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (opcode) {
        0 -> {
            val settings = p1 as SettingsState
            settings.copy(detectSms = true, savedSmsNote = key, savedSmsText = text)
        }
        // Once this step has run, key appears exactly once in the trusted (excluded) domains,
        // stamped with the current time, and no longer appears in the marked ones.
        1 -> {
            val settings = p1 as SettingsState
            val blockedSenders = settings.excludedDomains
            // Replaces any earlier entry for the same key.
            val updatedBlockedSenders = blockedSenders.filter { it.domain != key } +
                MarkedDomain(key, System.currentTimeMillis(), text.trim())
            val markedAddresses = settings.markedDomains
            val updatedMarkedAddresses = markedAddresses.filter { it.domain != key }
            settings.copy(
                excludedDomains = updatedBlockedSenders,
                markedDomains = updatedMarkedAddresses
            )
        }
        2 -> {
            val settings = p1 as SettingsState
            settings.copy(savedTransactionNote = key, savedTransactionText = text)
        }
        else -> {
            // Returns true when the normalized, lowercased body contains key, or when
            // PhoneNumbers2 matches the sender address against text.
            val message = p1 as Message
            Database.normalizeText(message.body).lowercase().contains(key) ||
                PhoneNumbers2.matches(message.address, text)
        }
    }
}
