package app.filter

import app.filter.PhoneNumbers2.normalize
import app.sms.FieldComparator

/** Finds phone numbers and links in text. */
object LinkDetector {
    /**
     * A mobile number: an optional +98, 0098, 98 or 0 prefix, then 9 and nine more digits
     * in groups of 3-3-4 that may be split by a space or a dash. Persian digits count too.
     */
    private val MOBILE_PHONE = Regex(
        "(?<![0-9\u06f0-\u06f9])" +
        "(?:(?:\\+|00)?(?:98|\u06f9\u06f8)[\\s-]?|[0\u06f0])?[9\u06f9][0-9\u06f0-\u06f9]{2}" +
         "[\\s-]?[0-9\u06f0-\u06f9]{3}" +
         "[\\s-]?[0-9\u06f0-\u06f9]{4}(?![0-9\u06f0-\u06f9])",
    )

    /** A landline: a 0 and two more digits of area code, then eight digits. */
    private val LANDLINE_PHONE = Regex(
        "(?<![0-9\u06f0-\u06f9])" +
        "[0\u06f0][0-9\u06f0-\u06f9]{2}[\\s-]?[0-9\u06f0-\u06f9]{8}(?![0-9\u06f0-\u06f9])",
    )

	/**
	 * A link: either it starts with http:// or https://, or it is a bare domain
	 * that ends in one of the known suffixes.
	 */
	private val URL = Regex(
		"(?i)\\b(?:https?://[^\\s\u060c\u061b\"'<>]+|" +
			"(?:[a-z0-9-]+\\.)+(?:ir|com|org|net|io|app|co|me|info|shop|xyz|top|ly|gl|gd|at|id|in|cc|tk|ml|ga|gq|cf|icu|buzz|click|link|site|online|live|fun|space|website|cfd|sbs|rest|store|vip|club|monster|cyou|quest|bond|win|loan|work|life|today|world|biz|pro|us|to|digital|tech|cloud)" +
			"(?![a-z0-9-])(?:/[^\\s\u060c\u061b]*)?)",
	)

    /**
     * Finds links first, then phone numbers; a phone number that overlaps an earlier token
     * is skipped. The result is sorted by position.
     */
    fun detectEntities(text: String): List<TextToken> {
        // Links go in first, so digits inside a link are never also reported as a phone.
        val tokens = mutableListOf<TextToken>()
		URL.findAll(text).forEach { m ->
			val raw = m.value.trimEnd('.', ',', ')', '!', '\u061f')
			tokens.add(TextToken(m.range.first, m.range.first + raw.length, TokenType.URL, raw))
		}
        // Mobile runs before landline, so a landline match over digits already taken by a mobile
        // number is dropped.
        for (pattern in listOf(MOBILE_PHONE, LANDLINE_PHONE)) {
            // The overlap test compares the inclusive last index of the match with the exclusive
            // end of each earlier token.
            pattern.findAll(text).forEach { m ->
                if (tokens.none { m.range.first < it.end && m.range.last >= it.start }) {
                    // The end is last + 1, keeping the end exclusive like the link tokens.
                    tokens.add(
                        TextToken(m.range.first, m.range.last + 1, TokenType.PHONE, normalize(m.value)),
                    )
                }
            }
        }
        // The passes add tokens out of text order, so they are sorted here; the sort is stable.
        return tokens.sortedWith(FieldComparator(9) as Comparator<TextToken>)
    }

    /** Makes sure the link starts with a scheme. */
    fun withScheme(value: String): String =
        if (value.startsWith("http://", true) || value.startsWith("https://", true)) value
        else "https://$value"

    /** The host part of a link. */
    fun extractHost(value: String): String =
        withScheme(value).substringAfter("://").substringBefore('/')
            .substringBefore('?').substringBefore('#').substringAfterLast('@').substringBefore(':')
}
