package app.filter

/** A phone number or link found in text, from start to the exclusive end. */
data class TextToken(val start: Int, val end: Int, val kind: TokenType, val value: String)
