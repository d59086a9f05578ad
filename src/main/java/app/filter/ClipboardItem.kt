package app.filter

/** A saved item: a bank card or account, a postal code, an address or plain text. */
data class ClipboardItem(
    val type: ItemType,
    val title: String,
    val firstName: String,
    val lastName: String,
    val cardNumber: String,
    val sheba: String,
    val account: String,
    val text: String,
    val postalCode: String,
)
