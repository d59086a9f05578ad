package app.filter

/** One line of a saved item, in the order ItemHelper formats them. */
enum class FieldKind { HEADER, CARD, SHEBA, ACCOUNT, CONTENT, POSTAL }
