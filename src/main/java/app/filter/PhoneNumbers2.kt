/*
 * Converts phone numbers written with any digits, country code or separators to a leading-zero
 * national form, then uses that form to classify, format, search and compare addresses. Nearly
 * every method calls normalize first, and several check for letters first so that alphanumeric
 * sender names are never reduced to their digits. The prefix sets drive carrierOf, while
 * knownPrefixes, shortCodes and specialNumberPattern drive isValidNumber.
 */
package app.filter

/**
 * Phone numbers: normalizing to the 09xxxxxxxxx form, classifying senders,
 * and identifying the operator by prefix.
 */
object PhoneNumbers2 {

    /** IRANCELL prefixes. */
    private val irancellPrefixes = setOf(
        "0901", "0902", "0903", "0904", "0905",
        "0930", "0933", "0935", "0936", "0937", "0938", "0939", "0941",
    )

    /** MCI prefixes. */
    private val mciPrefixes = setOf(
        "0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919",
        "0990", "0991", "0992", "0993", "0994", "0995", "0996",
    )

    /** RIGHTEL prefixes. */
    private val rightelPrefixes = setOf(
        "0920", "0921", "0922", "0923",
    )

    /** Landline area codes. */
    val knownPrefixes = setOf(
        "11",
        "13",
        "17",
        "21",
        "23",
        "24",
        "25",
        "26",
        "28",
        "31",
        "34",
        "35",
        "38",
        "41",
        "44",
        "45",
        "51",
        "54",
        "56",
        "58",
        "61",
        "66",
        "71",
        "74",
        "76",
        "77",
        "81",
        "83",
        "84",
        "86",
        "87",
    )

    fun normalize(raw: String): String {
        // Must be read before the filter below, which strips the plus sign.
        val wasPositive = Database.toEnglishDigits(raw).trim().startsWith("+")
        val digits = Database.toEnglishDigits(raw).filter(Char::isDigit)
        // Branches run in order, so the 0098 form is tried before the 98 checks. For example, "+98
        // 912 345 6789" gives the digits 989123456789 and, because of the plus sign, becomes
        // 09123456789, while 9123456789 gains a leading 0. Anything else, such as 09123456789, is
        // returned as bare digits.
        return when {
            digits.startsWith("0098") -> "0" + digits.substring(4)
            wasPositive && digits.startsWith("98") -> "0" + digits.substring(2)
            digits.startsWith("98") && digits.length == 12 -> "0" + digits.substring(2)
            digits.startsWith("9") && digits.length == 10 -> "0" + digits
            else -> digits
        }
    }

    /**
     * Is the input an Iranian mobile number: 11 digits starting with 09 whose
     * third digit is one of 0, 1, 2, 3 or 9.
     */
    fun isIranMobile(address: String): Boolean {
        // Checked before normalize, which would otherwise keep only the digits of a sender name.
        if (containsLetter(address)) return false
        val n = normalize(address)
        // For example, 09451234567 is rejected because its third digit is 4.
        return n.length == 11 && n.startsWith("09") && n[2] in "01239"
    }

    fun containsLetter(address: String) = address.any { it.isLetter() }

    fun carrierOf(raw: String): MobileOperator {
        val n = normalize(raw)
        // The prefix sets hold four-digit prefixes of 11-digit numbers, so numbers of any other
        // length never match.
        if (n.length != 11) return MobileOperator.UNKNOWN
        val prefix = n.substring(0, 4)
        return when {
            prefix in mciPrefixes -> MobileOperator.MCI
            prefix in irancellPrefixes -> MobileOperator.IRANCELL
            prefix in rightelPrefixes -> MobileOperator.RIGHTEL
            else -> MobileOperator.UNKNOWN
        }
    }

    /**
     * Pretty form for display: Iranian mobiles are grouped as 4-3-4 digits
     * (e.g. 0912 345 6789); other numbers are returned trimmed with English digits.
     */
    fun formatNumber(raw: String): String = when {
        // Sender names are shown exactly as given, without trimming.
        containsLetter(raw) -> raw
        else -> normalize(raw).let {
            // Non-mobile numbers keep their original characters, such as a plus sign or spaces,
            // with digits converted and the ends trimmed.
            if (it.length != 11 || !it.startsWith("09")) Database.toEnglishDigits(raw).trim()
            else "${it.substring(0,4)} ${it.substring(4, 7)} ${it.substring(7)}"
        }
    }

    fun matches(number: String, query: String): Boolean {
        // Contact search: digits entered in any script (Persian/Arabic/English) are equal.
        val digitsOnly = Database.toEnglishDigits(query).filter(Char::isDigit)
        // A query with fewer than two digits, as in a name search, never matches.
        if (digitsOnly.length >= 2) {
            val num = normalize(number)
            val q = normalize(query)
            // The normalized query catches input with a country code: "+98912" normalizes to 0912,
            // which is found in 09123456789.
            if (num.contains(digitsOnly) || q.isNotEmpty() && num.contains(q)) return true
            // Also match forms prefixed with 98.
            return "98${num.drop(1)}".contains(digitsOnly)
        }
        return false
    }

    /**
     * True for alphanumeric senders and for numbers other than Iranian mobiles,
     * [specialNumberPattern] matches and 10-digit numbers whose area code is in
     * [knownPrefixes] without a [shortCodes] prefix; false for empty input.
     */
    fun isValidNumber(address: String): Boolean {
        if (containsLetter(address)) return true
        if (isIranMobile(address)) return false
        val trimmed = Database.toEnglishDigits(address).trim()
        var normalized = trimmed.filter { it.isDigit() }
        // Strips a country code or trunk 0 to reach the national number; for example, "031 3123
        // 4567" becomes 3131234567.
        if (trimmed.startsWith("+") && normalized.startsWith("98") ) normalized = normalized.substring(2)
        else if (normalized.startsWith("0098"))      normalized = normalized.substring(4)
        else if (normalized.startsWith("98") && normalized.length>10) normalized =normalized.substring(2)
        else if (normalized.startsWith("0"))  normalized = normalized.substring(1)

        // That example has 10 digits, no shortCodes prefix and area code 31 from knownPrefixes, so
        // it ends as false.
        return when {
            normalized.isEmpty()              -> false
            // Regex.matches needs the whole string to match: 7061, then 9 and nine more digits.
            specialNumberPattern.matches(normalized)      -> false
            // Any other length, such as a 7-digit code, counts as valid.
            normalized.length != 10           -> true
            shortCodes.any { normalized.startsWith(it) } -> true
            normalized.take(2) !in knownPrefixes -> true
            else  -> false
        }
    }

    val specialNumberPattern = Regex("7061(9[0-9]{9})")

    val shortCodes = listOf("1000", "2000","3000","5000","9000","21","110")

    /**
     * Are the two input numbers equal (normalized). If either is not a number,
     * the texts are compared ignoring case.
     */
    @JvmStatic fun sameNumber(a: String, b: String): Boolean {
        val an = normalize(a)
        val bn = normalize(b)
        // If either side has no digits, as with a sender name, the raw texts are compared ignoring
        // case.
        if (an.isEmpty() || bn.isEmpty()) return a.equals(b, true)
        // Matching the last nine digits makes forms that normalize differently equal, such as
        // 09123456789 and +19123456789.
        return an == bn || (an.length >= 9 && bn.length >= 9 && an.takeLast(9) == bn.takeLast(9))
    }
}
