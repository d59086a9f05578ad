package app.filter

/** A key-exchange control message, as parseKeyResult reads it. */
sealed interface ParsedMessage

/** The peer turned encryption off. */
object EndMessage : ParsedMessage

/** The peer invites to an encrypted chat with its public key. */
data class InviteMessage(val key: String) : ParsedMessage

/** The peer answers with its public key. */
data class OfferMessage(val key: String) : ParsedMessage
