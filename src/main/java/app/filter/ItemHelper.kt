/*
 * Turns saved items into the lines that are shown and copied, and converts and checks bank and
 * postal values. getFieldKinds picks each item's non-blank fields in a fixed order for its type.
 * isMultiPart and formatItemText both build on that list, so its order is the order of lines in
 * the formatted text.
 */
package app.filter

import app.filter.Database.toEnglishDigits as toDigits

/** Pure helper functions for saved items and their types. No Android dependencies. */
object ItemHelper {

    /**
     * Each type offers only its own fields, and a field counts only when it is not blank. A BANK
     * item with just a card number yields [CARD], and an item with nothing filled yields an empty
     * list.
     */
    fun getFieldKinds(item: ClipboardItem): List<FieldKind> {
        val text = item.text
        val postal = item.postalCode
        return when (item.type) {
            ItemType.PLAIN_TEXT -> {
                if (text.isNotBlank()) listOf(FieldKind.CONTENT) else emptyList()
            }
            ItemType.POSTAL_CODE -> {
                if (postal.isNotBlank()) listOf(FieldKind.POSTAL) else emptyList()
            }
            ItemType.BANK -> {
                buildList {
                    // One HEADER entry stands for both names, so it is present when either name is
                    // set.
                    if (item.bank.isNotBlank() || item.holder.isNotBlank()) add(FieldKind.HEADER)
                    if (item.cardNumber.isNotBlank()) add(FieldKind.CARD)
                    if (item.sheba.isNotBlank()) add(FieldKind.SHEBA)
                    if (item.account.isNotBlank()) add(FieldKind.ACCOUNT)
                }
            }
            ItemType.ADDRESS -> {
                buildList {
                    if (text.isNotBlank()) add(FieldKind.CONTENT)
                    if (postal.isNotBlank()) add(FieldKind.POSTAL)
                }
            }
        }
    }

    fun isMultiPart(item: ClipboardItem): Boolean =
        getFieldKinds(item).size > 1 && item.type in listOf(ItemType.BANK, ItemType.ADDRESS)

    /**
     * Builds the display/clipboard text for [item] by joining the requested
     * [FieldKind]s with newlines. A null [kinds] set means "all fields"; an empty one selects
     * none. Card, account, content and postal fields go through [digits]; the HEADER field
     * (bank and holder names) is joined with ` · `. Blank fields are left out.
     */
    fun formatItemText(
        item: ClipboardItem,
        labels: SavedLabels,
        digits: (String) -> String,
        kinds: Set<FieldKind>? = null,
    ): String {
        val text = item.text
        val postal = item.postalCode
        // Filtering keeps the getFieldKinds order, not the order of kinds, and a requested kind
        // that the item lacks simply produces no line.
        return getFieldKinds(item)
            .let { if (kinds == null) it else it.filter { k -> k in kinds } }
            .mapNotNull { kind ->
                when (kind) {
                    FieldKind.HEADER -> listOf(item.bank, item.holder)
                        .filter { it.isNotBlank() }
                        .joinToString(" · ")
                    FieldKind.CARD -> "${labels.card}: ${digits(item.cardNumber)}"
                    FieldKind.SHEBA -> "${labels.sheba}: ${item.sheba}"
                    FieldKind.ACCOUNT -> "${labels.account}: ${digits(item.account)}"
                    FieldKind.CONTENT -> digits(text.trim())
                    // A postal-code item shows the bare number, while an address shows it after
                    // the postal label.
                    FieldKind.POSTAL -> if (item.type == ItemType.POSTAL_CODE) {
                        digits(postal)
                    } else {
                        "${labels.postal}: ${digits(postal)}"
                    }
                }.ifBlank { null }
            }
            .joinToString("\n")
    }

    fun matchesQuery(item: ClipboardItem, query: String): Boolean {
        // The query and every field go through the same normalization, so spacing and letter case
        // never decide a match: "1234 5678" finds a stored "12345678". A query that is empty after
        // trimming and normalizing matches every item.
        val q = toDigits(query.trim()).lowercase().replace(" ", "")
        if (q.isEmpty())
            return true
        return listOf(
            item.title,
            item.bank,
            item.holder,
            item.text,
            item.cardNumber,
            item.sheba,
            item.account,
            item.postalCode,
        ).any { toDigits(it).lowercase().replace(" ", "").contains(q) }
    }

    /**
     * True only for exactly 16 ASCII digits, so a card number with spaces or any other character
     * fails.
     */
    fun isCardNumber(card: String): Boolean = card.all { it in '0'..'9' } && card.length == 16

    fun digitsOnly(raw: String): String = toDigits(raw).filter { it in '0'..'9' }

    /** Digits-only form of [raw]. */
    fun normalizeAccount(raw: String): String = digitsOnly(raw)

    /** The stored IBAN form ("IR" + the digits of [raw]), or "" if [raw] has no digits. */
    fun toShebaNumber(raw: String): String = digitsOnly(raw).let { if (it.isEmpty()) "" else "IR$it" }

    /** The stored postal code: the last 10 digits of [raw]. */
    fun toPostalCode(raw: String): String = digitsOnly(raw).takeLast(10)

    /** Generic IBAN pattern: country code, two check digits and 11 to 30 letters or digits. */
    val SHEBA_RE = Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")

    /**
     * Needs "IR" followed by 24 ASCII digits, and toShebaNumber produces this only when the raw
     * input held exactly 24 digits.
     */
    fun isSheba(sheba: String): Boolean =
        sheba.length == 26 && sheba.startsWith("IR") && sheba.drop(2).all { it in '0'..'9' }

    /**
     * Groups run in fours from the left, so a 26-character IBAN shows as six groups followed by a
     * final pair.
     */
    fun formatSheba(sheba: String): String = sheba.chunked(4).joinToString(" ")

    fun formatCardNumber(card: String): String = card.chunked(4).joinToString(" ")

    fun isPostalCode(code: String): Boolean = code.length == 10 && code.all { it in '0'..'9' }
}
