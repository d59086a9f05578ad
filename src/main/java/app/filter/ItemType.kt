package app.filter

/** The kind of a saved item. */
enum class ItemType { PLAIN_TEXT, POSTAL_CODE, BANK, ADDRESS }
