package app.filter

/** The plain text of an encrypted message: format byte 0, then the text as UTF-8. */
object PayloadCodec {
    fun encode(text: String): ByteArray = byteArrayOf(0) + text.toByteArray()
}
