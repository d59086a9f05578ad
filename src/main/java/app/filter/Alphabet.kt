package app.filter

/** The characters a format-1 encrypted message indexes by byte; the table is not in this tree, so such messages read as unreadable. */
object Alphabet {
    val chars = ""
}
