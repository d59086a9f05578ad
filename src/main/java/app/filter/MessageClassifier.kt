/*
 * Sorts an incoming SMS into one of four built-in categories and picks the filter rule that
 * applies to it. classify runs an ordered chain of checks that relies on SmsClassifier,
 * PhoneNumbers2 and the keyword lists and patterns here, and returns the first category that fits,
 * or null. findMatchingRule tries enabled custom rules first and only then maps that category to a
 * built-in rule. Custom rules are judged condition by condition through matchesCondition, which
 * compares phone numbers as numbers for address conditions and compares normalized lowercase text
 * otherwise.
 */
package app.filter

import java.util.regex.Pattern

internal object MessageClassifier {
    /**
     * Every keyword is matched as a plain substring against lowercased text, so entries must be
     * written in lowercase to ever match.
     */
    val OPERATOR_KEYWORDS = listOf(
        "ایرانسل", "همراه اول", "همراه\u200cاول", "رایتل", "شاتل موبایل",
        "irancell", "mci", "hamrah", "rightel", "mtn",
    )
    val SERVICE_KEYWORDS = listOf(
        "مشترک گرامی", "بسته اینترنت", "بسته\u200c اینترنت", "شارژ", "صورتحساب",
        "سیم\u200cکارت", "سیمکارت", "دقیقه مکالمه", "رومینگ", "*555", "*100",
    )
    val PROMO_KEYWORDS = listOf(
        "تخفیف", "جشنواره", "حراج", "ویژه", "رایگان", "هدیه", "قرعه", "برنده",
        "جایزه", "کد تخفیف", "خرید کنید", "فرصت", "off", "sale", "discount", "free", "%", "٪",
    )
    /**
     * Matches unsubscribe instructions: a Persian keyword followed by one to three digits (ASCII
     * or the ۰–۹ range), a longer Persian phrase that frames a number, or stop followed by digits.
     */
    val STOP_PATTERN = Regex("لغو\\s*[0-9۰-۹]{1,3}|ارسال\\s*عدد\\s*[0-9۰-۹]+\\s*برای\\s*لغو|stop\\s*[0-9]+")
    val URL_PATTERN = Regex("https?://|www\\.|\\.ir/|\\.com/|bit\\.ly")

    /**
     * The first check that fits wins, so order matters. A money transfer from a non-mobile sender
     * is BANK even if it carries a code, and a code message becomes OTP before any operator or
     * promo check runs. With validOnly set, nothing is classified and null comes back.
     */
    fun classify(address: String, body: String, validOnly: Boolean): RuleCategory? {
        if (validOnly) return null
        val addr = address.lowercase()
        val text = body.lowercase()
        val valid = PhoneNumbers2.isValidNumber(address)
        val iranMobile = PhoneNumbers2.isIranMobile(address)

        if (!iranMobile && SmsClassifier.isMoneyTransfer(address, body)) return RuleCategory.BANK
        // A code only yields OTP in a body of at most 220 characters that does not read as promo
        // once cancellation phrases are blanked out; a 300-character body with a code falls
        // through to the later checks.
        if (SmsClassifier.extractCode(body) != null && body.length <= 220 &&
            !isPromoText(SmsClassifier.cancelRegex.replace(text, " "))) return RuleCategory.OTP
        if (OPERATOR_KEYWORDS.any { addr.contains(it) }) return RuleCategory.OPERATOR
        if (SmsClassifier.classify(address, address, listOf(body), false) == ThreadCategory.BANK) return RuleCategory.BANK

        // A parsed transaction only counts when the sender passes PhoneNumbers2.isValidNumber.
        val bank = parseBankTransaction(body)
        if (bank != null && valid) return RuleCategory.BANK
        if (OPERATOR_KEYWORDS.any { addr.contains(it) }) return RuleCategory.OPERATOR
        // A valid sender whose text names an operator and also a service term is treated as the
        // operator.
        if (valid && OPERATOR_KEYWORDS.any { text.contains(it) } &&
            SERVICE_KEYWORDS.any { text.contains(it) }) return RuleCategory.OPERATOR
        // Any unsubscribe instruction marks promo whatever the sender; the text is already
        // lowercased, so STOP also matches.
        if (STOP_PATTERN.containsMatchIn(Database.normalizeText(text))) return RuleCategory.PROMO
        if (valid && isPromoText(text)) return RuleCategory.PROMO
        // Non-mobile senders need only one promo keyword plus a link.
        if (!PhoneNumbers2.isIranMobile(address) && URL_PATTERN.containsMatchIn(text) &&
            PROMO_KEYWORDS.any { text.contains(it) }) return RuleCategory.PROMO
        if (SmsClassifier.classify(address, address, listOf(body), false) == ThreadCategory.PROMO) return RuleCategory.PROMO
        return null
    }

    /**
     * Returns null when the body holds a code, has no credit or debit keyword, or yields no
     * amount.
     */
    private fun parseBankTransaction(body: String): BankTransaction? {
        // A message carrying a one-time code is not treated as a transaction
        if (SmsClassifier.extractCode(body) != null) return null
        val normalized = Database.normalizeText(body)
        val lower = normalized.lowercase()
        // Credit needs a credit keyword and neither listed debit word. When a debit keyword is
        // also present, the transaction is stored as non-credit.
        val isCredit = SmsClassifier.creditWords.any { lower.contains(it) } &&
            listOf("برداشت", "debit", "-").none { lower.contains(it) && it != "-" }
        val isDebit = SmsClassifier.debitWords.any { lower.contains(it) }
        if (!isCredit && !isDebit) return null

        // Takes the digits after a balance label, dropping commas or Arabic thousands separators;
        // for example, bal: 1,250,000 gives 1250000.
        val balance = Regex("(?:مانده|موجودی|bal(?:ance)?)\\s*[\uFF1A:]?\\s*([0-9,\u066C]+)", RegexOption.IGNORE_CASE)
            .find(normalized)?.groupValues?.get(1)
            ?.filter { it.isDigit() }
            ?.toLongOrNull()
        // The amount is taken from the candidate numbers that are not the balance
        val amount = SmsClassifier.amountRegex.findAll(normalized)
            .mapNotNull { match -> match.value.filter { it.isDigit() }.toLongOrNull() }
            .filter { it != balance }
            .toList()
            .firstOrNull() ?: return null
        // A masked card such as 6037***1234 becomes 6037…1234.
        val card = Regex("([0-9]{4})[*.\u2026x]{1,}([0-9]{4})").find(normalized)
            ?.let { "${it.groupValues[1]}\u2026${it.groupValues[2]}" }
        // Takes the first h:mm or hh:mm time that does not touch other digits, such as 14:30.
        val time = Regex("(?<![0-9])([0-2]?[0-9]:[0-5][0-9])(?![0-9])").find(normalized)?.groupValues?.get(1)
        // The reference is at least four digits that follow a tracking label.
        val reference = Regex("(?:پیگیری|ارجاع|ref)\\s*[\uFF1A:]?\\s*([0-9]{4,})", RegexOption.IGNORE_CASE)
            .find(normalized)?.groupValues?.get(1)
        // First non-empty line without digits or known keywords
        val description = normalized.lines().map { it.trim() }.firstOrNull { line ->
            line.isNotEmpty() && line.none { it.isDigit() } &&
                SmsClassifier.labelKeywords.none { line.lowercase().contains(it) } &&
                SmsClassifier.noiseKeywords.none { line.lowercase().contains(it) } &&
                !line.startsWith("دریافت")
        }
        return BankTransaction(isCredit && !isDebit, amount, balance, card, time, reference, description)
    }

    /**
     * Disabled rules are ignored. Enabled custom rules are tried in list order and the first match
     * wins. Otherwise classify picks a category, and the first enabled built-in rule for it is
     * returned; if that rule is disabled, the result is null.
     */
    fun findMatchingRule(
        address: String,
        body: String,
        rules: List<FilterRule>,
        validOnly: Boolean,
    ): FilterRule? {
        val activeRules = rules.filter { it.enabled }
        activeRules.firstOrNull { it.builtIn == null && ruleMatches(it, address, body) }?.let { return it }
        val bane = classify(address, body, validOnly) ?: return null
        return activeRules.firstOrNull { it.builtIn == bane }
    }

    /**
     * A built-in rule matches when classify (with validOnly false) returns its category. Blank
     * conditions are dropped, a rule left with none never matches, and matchAll chooses all over
     * any.
     */
    fun ruleMatches(rule: FilterRule, address: String, body: String): Boolean {
        rule.builtIn?.let { return classify(address, body, false) == it }
        val searchTerms = rule.conditions.filter { it.value.isNotBlank() }
        if (searchTerms.isEmpty()) return false
        return if (!rule.matchAll) searchTerms.any { matchesCondition(it, address, body) }
        else searchTerms.all { matchesCondition(it, address, body) }
    }

    /**
     * Returns false for a value that is empty after normalization.
     */
    fun matchesCondition(condition: RuleCondition, address: String, body: String): Boolean {
        val searchFor = Database.normalizeText(condition.value.trim()).lowercase()
        if (searchFor.isEmpty()) return false

        val addressNormalized = Database.normalizeText(address).lowercase()
        if (condition.scope == FilterScope.SENDER) {
            val addressNumber = PhoneNumbers2.normalize(address)
            val pattern = PhoneNumbers2.normalize(searchFor)
            // Phone-style comparison runs only when both sides normalize to non-empty numbers and
            // the mode is not REGEX; otherwise the text comparison below decides.
            if (addressNumber.isNotEmpty() && pattern.isNotEmpty() && condition.mode != MatchMode.REGEX) {
                return when (condition.mode) {
                    // A trailing wildcard is cut off, so 0912* matches by the prefix 0912.
                    MatchMode.STARTS_WITH -> addressNumber.startsWith(PhoneNumbers2.normalize(searchFor.substringBefore('*')))
                    MatchMode.EQUALS -> PhoneNumbers2.sameNumber(address, searchFor)
                    else -> addressNumber.contains(PhoneNumbers2.normalize(searchFor)) || addressNormalized.contains(searchFor)
                }
            }
        }

        val candidate = Database.normalizeText(if (condition.scope == FilterScope.BODY) body else address).lowercase()
        return when (condition.mode) {
            MatchMode.CONTAINS -> candidate.contains(searchFor)
            MatchMode.STARTS_WITH -> candidate.startsWith(searchFor.substringBefore('*'))
            MatchMode.EQUALS -> candidate.trim() == searchFor
            // The regex uses the raw condition value against normalized but not lowercased text; a
            // pattern that fails to compile yields false.
            MatchMode.REGEX -> runCatching {
                Pattern.compile(condition.value, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                    .matcher(if (condition.scope == FilterScope.BODY) Database.normalizeText(body) else Database.normalizeText(address))
                    .find()
            }.getOrDefault(false)
        }
    }

    /**
     * A text is promo with two or more distinct promo keywords, or with one keyword plus a link;
     * for example, sale and % together give a count of 2.
     */
    fun isPromoText(body: String): Boolean {
        if (STOP_PATTERN.containsMatchIn(Database.normalizeText(body))) return true
        val promoWords = PROMO_KEYWORDS.count { body.contains(it) }
        val hasLink = PROMO_KEYWORDS.any { body.contains(it) } && URL_PATTERN.containsMatchIn(body)
        return promoWords >= 2 || hasLink
    }

    /**
     * Supplies one built-in rule per category: OTP and BANK are moved, while OPERATOR and PROMO
     * are silenced.
     */
    fun defaultRules(): List<FilterRule> = listOf(
        FilterRule(id = 1, name = "", action = FilterAction.MOVE, category = ThreadCategory.OTP, builtIn = RuleCategory.OTP),
        FilterRule(id = 2, name = "", action = FilterAction.MOVE, category = ThreadCategory.BANK, builtIn = RuleCategory.BANK),
        FilterRule(id = 3, name = "", action = FilterAction.SILENT, category = ThreadCategory.OPERATOR, builtIn = RuleCategory.OPERATOR),
        FilterRule(id = 4, name = "", action = FilterAction.SILENT, category = ThreadCategory.PROMO, builtIn = RuleCategory.PROMO),
    )
}
