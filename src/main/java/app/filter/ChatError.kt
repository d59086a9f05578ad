package app.filter

/** A failure the chat screen reports in its error dialog. */
class ChatError(val message: String)
