package app.filter

/** A saved item: a bank card or account, a postal code, an address or plain text. */
data class ClipboardItem(
    val id: Long,
    val type: ItemType,
    val title: String,
    val bank: String,
    val holder: String,
    val cardNumber: String,
    val sheba: String,
    val account: String,
    val text: String,
    val postalCode: String,
    val pinned: Boolean,
    val sentCount: Int,
    val lastSent: Long,
    val fields: Set<ItemField>,
    val created: Long,
    val updated: Long,
    /** FieldComparator's default case orders saved items by it, largest first. */
    @JvmField val size: Long = 0L,
    /** Among items FieldComparator ties, a higher priority comes first (ChainedComparator kind 2). */
    @JvmField val priority: Int = 0,
)
