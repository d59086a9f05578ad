/*
 * Sorts an SMS thread into a ThreadCategory and pulls one-time codes out of message bodies, using
 * keyword lists and regexes for Persian and English text. classify runs a fixed chain of checks on
 * the sender string and up to the first five lines, and the first rule that fires decides, so
 * earlier rules win over later ones. extractCode, isMoneyTransfer, isPromo and isHighConfidence
 * are the helpers it calls, and extractCode also returns the code with a short service label on
 * its own. All state is immutable lists and regexes held by the object, so calls share nothing
 * mutable.
 */
package app.filter

import app.filter.Database.toEnglishDigits as normalizeDigits
import app.filter.PhoneNumbers2.isIranMobile
import app.filter.PhoneNumbers2.isValidNumber
import java.util.regex.Pattern

// Heuristic classifier using Persian + English keywords. Order matters: OTP and BANK
// are checked before PROMO to avoid false positives on transactional messages.
object SmsClassifier {

    /**
     * Matched by plain substring on the folded lower-case text in extractCode, so a body with none
     * of these words never yields a bare numeric code.
     */
    val otpWords = listOf(
        "کد", "رمز", "code", "otp", "password", "pin",
        "verification", "تایید", "تأیید", "یکبار", "پویا"
    )
    val transactionWords = listOf(
        "برداشت", "واریز", "مانده", "موجودی", "حساب",
        "انتقال", "خرید", "مبلغ", "debit", "credit", "balance"
    )
    val creditWords = listOf("واریز", "+", "credit", "deposit", "به حساب شما", "نشست")
    val debitWords = listOf("برداشت", "خرید", "debit", "انتقال از", "از حساب شما", "پرید")
    val bluBankNames = listOf("بلو", "blu", "blubank", "بلوبانک", "بلو بانک")
    /**
     * Matched as substrings of the lower-cased display name plus address, so a sender containing
     * "bank" anywhere in either part qualifies.
     */
    val bankNames = listOf(
        "بانک", "bank", "blu", "بلو", "mellat", "ملت", "saman", "سامان", "tejarat", "تجارت",
        "melli", "ملی", "pasargad", "پاسارگاد", "sepah", "سپه", "resalat", "رسالت",
        "ayandeh", "آینده"
    )
    // Field labels of a transaction message; a line holding one is not its description.
    val labelKeywords = listOf("مبلغ", "مانده", "موجودی", "کارت", "تاریخ", "ساعت", "پیگیری", "amount", "balance", "card", "date")
    // Bank names and transaction words head a message rather than describe it.
    val noiseKeywords = bankNames + transactionWords
    /**
     * isPromo counts how many of these occur as substrings, and two hits make text promotional
     * even when promoRegex finds nothing.
     */
    val promoWords = listOf(
        "تخفیف", "جشنواره", "لغو", "off", "%", "٪", "ویژه", "رایگان",
        "هدیه", "بسته", "شارژ", "قرعه", "برنده"
    )
    /**
     * A substring hit in the sender string blocks the later BANK rules and the bill-identifier
     * rule. It yields OPERATOR unless the bank-name, bill-word or OTP rule returns first.
     */
    val operatorNames = listOf(
        "ایرانسل", "همراه اول", "رایتل", "irancell", "mci", "rightel", "hamrah"
    )
    // Currency words of money messages, compiled on first use.
    val lazyAmountRegex: Lazy<Regex> = lazy { Regex("ریال|تومان|rial|toman") }
    // Promo signals: "لغو" + a short opt-out number, discount/prize words, or a percent sign.
    val promoRegex = Regex(
        "لغو\\s*[0-9۰-۹]{1,3}(?![0-9۰-۹])|تخفیف|جشنواره|هدیه|قرعه|جایزه|برنده|رایگان|٪|%"
    )
    // Bill senders name themselves with these words.
    val billWords = listOf(
        "sorathesab", "sourathesab", "surathesab", "ghabz", "qabz", "قبض", "صورتحساب"
    )
    // Bill identifiers ("شناسه قبض", "ش.ق:", meter serial). \b does not work with Persian
    // (they are non-\w), hence the "(?<!\p{L})".
    val billRegex = Regex(
        "شناسه[\\s\\u200c]*(?:قبض|پرداخت)|(?<![\\p{L}])ش[\\s\\u200c.]*[قپ][\\s\\u200c.]*:|" +
            "(?:سریال|بدنه)[\\s\\u200c]*کنتور"
    )
    // Opt-out instructions: "لغو" + a short number, "ارسال عدد ... برای لغو", or "stop" + digits.
    val cancelRegex = Regex(
        "لغو\\s*[0-9۰-۹]{1,3}(?![0-9۰-۹])|ارسال\\s*عدد\\s*[0-9۰-۹]+\\s*برای\\s*لغو|(?<![a-z])stop\\s*[0-9]+",
        RegexOption.IGNORE_CASE
    )
    // A transaction word, or "حساب" directly followed by "شما", a colon or a digit
    // (account numbers, balance statements), counts as a bank signal.
    val transactionRegex = Regex(
        "برداشت|واریز|مانده|موجودی|انتقال[\\s\\u200c]*وجه|پایا|ساتنا|اقساط|قسط|تسهیلات|سپرده|" +
            "(?<![a-z])(?:debit|credit|balance|deposit|withdrawal)(?![a-z])|" +
            "(?<![\\p{L}\\u200c])حساب(?=\\s*(?:شما|:|：|[0-9۰-۹])|[0-9۰-۹])"
    )

    /**
     * Contacts and isIranMobile senders skip the whole chain and can only come out PROMO or
     * PERSONAL; every other sender goes through the numbered rules in order.
     */
    fun classify(
        address: String,
        displayName: String,
        lines: List<String>,
        fromContact: Boolean
    ): ThreadCategory {
        // User contacts are never classified. Unknown mobile numbers may be promotional
        // campaigns, so run them through the filter.
        if (fromContact || isIranMobile(address)) {
            // Only a very high spam score on the first lines turns such a sender into PROMO; see
            // isHighConfidence.
            return if (isHighConfidence(address, lines, fromContact)) {
                ThreadCategory.PROMO
            } else {
                ThreadCategory.PERSONAL
            }
        }

        // Name and address are joined so one substring check covers both, e.g. display name "Bank
        // X" and address "12345" give "bank x 12345".
        val senderText = "$displayName $address".lowercase()
        val text = lines.take(5).joinToString("\n").lowercase()
        // Arabic yeh and kaf are folded to their Persian forms, so the Persian lists and regexes
        // match text typed on either keyboard.
        val folded = text.replace('ي', 'ی').replace('ك', 'ک')
        // Lines longer than 400 characters are left out of the capped text.
        val foldedCapped = lines.take(5).filter { it.length <= 400 }.joinToString("\n").lowercase()
            .replace('ي', 'ی').replace('ك', 'ک')
        val isOperator = operatorNames.any { senderText.contains(it) }
        val firstLine = lines.firstOrNull().orEmpty()
        // Most rules below need this. A sender for which it is false can only end as BANK (bank
        // name plus a transaction word, or the two currency rules), BILLS by identifiers,
        // OPERATOR, the opt-out PROMO or PERSONAL.
        val isOnlineService = isValidNumber(address)

        // 1. BANK: the sender names a bank. Senders that are not service numbers must
        // also show a transaction keyword.
        if (
            bankNames.any { senderText.contains(it) } &&
            (isOnlineService || transactionRegex.containsMatchIn(folded))
        ) {
            return ThreadCategory.BANK
        }

        // 2. BILLS: a service number whose sender name carries a bill word, or bill
        // identifiers in the first line or in two of the first five lines.
        if (isOnlineService && billWords.any { senderText.contains(it) }) {
            return ThreadCategory.BILLS
        }
        if (!isOperator) {
            val isBill = if (!isIranMobile(address)) {
                val billFlags = lines.take(5).map {
                    billRegex.containsMatchIn(it.replace('ي', 'ی').replace('ك', 'ک'))
                }
                // A bill identifier in the first line is enough on its own. Example: if only lines
                // two and four match, the count is 2 and the thread is BILLS unless the first line
                // yields a code.
                billFlags.firstOrNull() == true ||
                    (billFlags.count { it } >= 2 && extractCode(firstLine) == null)
            } else {
                false
            }
            if (isBill) {
                return ThreadCategory.BILLS
            }
        }

        // 3. BANK: a money transfer, or a currency word with a transaction keyword and an
        // amount, without promo signals or a code.
        if (!isOperator && isMoneyTransfer(address, firstLine)) {
            return ThreadCategory.BANK
        }
        // Uses the capped text, so one very long line cannot supply the currency word, transaction
        // word and amount by itself.
        if (
            !isOperator &&
            lazyAmountRegex.value.containsMatchIn(foldedCapped) &&
            !promoRegex.containsMatchIn(foldedCapped) &&
            transactionRegex.containsMatchIn(foldedCapped) &&
            amountRegex.containsMatchIn(foldedCapped) &&
            extractCode(firstLine) == null
        ) {
            return ThreadCategory.BANK
        }
        // A service number whose first non-empty line is a short header with a currency word.
        if (!isOperator && isOnlineService && extractCode(firstLine) == null) {
            // The first line may itself contain line breaks, so its first non-blank inner line is
            // the header. A 12-character header with a currency word qualifies; a 31-character one
            // does not.
            val header = firstLine.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }
            if (
                header != null && header.length <= 30 &&
                lazyAmountRegex.value.containsMatchIn(header.lowercase().replace('ي', 'ی').replace('ك', 'ک'))
            ) {
                return ThreadCategory.BANK
            }
        }

        // 4. OTP: a service number with a code in one of its first three lines, no long
        // code-less line among them and no promo signals.
        if (isOnlineService && lines.isNotEmpty() && lines.take(3).any { extractCode(it) != null }) {
            // Each of the first three lines must either hold a code or be under 160 characters.
            // For example, one 200-character line without a code blocks OTP for the thread.
            val onlyCode = lines.take(3).all { extractCode(it) != null || it.length < 160 }
            // NOTE: if the body looks like an auction/promo, it is not OTP
            val looksLikePromo = lines.take(5).joinToString("\n") {
                it.take(40)
            }.lowercase().let {
                isPromo(it.replace('ي', 'ی').replace('ك', 'ک'))
            }
            if (onlyCode && !looksLikePromo) return ThreadCategory.OTP
        }

        // BANK: two different transaction keywords and an amount from a service number.
        if (!isOperator && isOnlineService) {
            // Distinct matched texts are counted, so "واریز" twice counts once while "واریز" plus
            // "مانده" counts two.
            val transactionHits = transactionRegex.findAll(foldedCapped).map { it.value }.distinct().count()
            if (transactionHits >= 2 && amountRegex.containsMatchIn(foldedCapped) && !promoRegex.containsMatchIn(folded)) {
                return ThreadCategory.BANK
            }
        }

        // 5. OPERATOR: the sender names a mobile operator
        if (isOperator) return ThreadCategory.OPERATOR

        // 6. PROMO: spam model score of the first lines, helped by promo keywords
        if (isOnlineService) {
            // Holds isPromo of the full folded text; it also steers the score threshold below.
            val isPromOrOTPSignal = isPromo(folded)
            val promoPredictionResults = mutableListOf<Double>()
            // Starts false for an empty thread, so no score is formed and only the keyword signal
            // can give PROMO.
            var hasFullPredictions = lines.isNotEmpty()
            for (line in lines.take(3)) {
                // A single null prediction among the first three lines discards the model score
                // entirely.
                val prediction = SpamClassifier.predict(line)
                if (prediction == null) {
                    hasFullPredictions = false
                    break
                }
                promoPredictionResults.add(prediction)
            }
            val promPredictionScore = if (hasFullPredictions) {
                promoPredictionResults.average()
            } else {
                null
            }
            if (promPredictionScore != null) {
                // Example: scores 0.9, 0.6 and 0.6 average 0.7, which is PROMO only when isPromo
                // also fired. An average of 0.8 or more is PROMO by itself.
                val finalPromPredictionDecision = promPredictionScore >= 0.8 || (isPromOrOTPSignal && promPredictionScore >= 0.5)
                if (finalPromPredictionDecision) {
                    return ThreadCategory.PROMO
                }
            } else if (isPromOrOTPSignal) {
                return ThreadCategory.PROMO
            }
        }

        // Every service-number sender still unclassified ends here, so the checks below only see
        // senders for which isValidNumber is false.
        if (isOnlineService) return ThreadCategory.SERVICE

        // Non-mobile sender with an opt-out number = spam
        if (!isIranMobile(address)) {
            // The same opt-out pattern as the first alternative of promoRegex and cancelRegex, run
            // on the uncapped folded text.
            val lottoPattern = Pattern.compile("لغو\\s*[0-9۰-۹]{1,3}(?![0-9۰-۹])")
            if (lottoPattern.matcher(folded).find()) {
                return ThreadCategory.PROMO
            }
        }

        if (isHighConfidence(address, lines, fromContact)) {
            return ThreadCategory.PROMO
        }

        return ThreadCategory.PERSONAL
    }

    /**
     * Formats are tried from most to least specific: Google style, dashed, then a labelled value,
     * and last a bare digit run near a code keyword. Bodies over 450 characters after trimming
     * never yield a code.
     */
    fun extractCode(body: String): OtpInfo? {
        val source = body.trim()
        if (source.length > 450) {
            return null
        }
        val full = source.lowercase()
        val folded = full.replace('ي', 'ی').replace('ك', 'ک')
        val normalized = source
        // The label is the first line, trimmed, kept only when it is 2 to 24 characters long
        // before trimming and holds no ASCII, Persian or Arabic-Indic digit; otherwise it is null.
        val service = normalized
            .lineSequence()
            .firstOrNull()
            ?.takeIf {
                it.length in 2..24 && it.none { ch ->
                    ch in '0'..'9' || ch in "۰۱۲۳۴۵۶۷۸۹" || ch in "٠١٢٣٤٥٦٧٨٩"
                }
            }
            ?.trim()
        // OTP-specific formats first. The generic patterns below would treat
        // order/ticket numbers as codes.
        // Google style "G-123456"
        googleCodeRegex.find(folded)?.let { return OtpInfo(it.groupValues[1], service) }
        // "code" followed by a dashed "123-456" code
        dashedCodeRegex.find(folded)?.let { m -> return OtpInfo(m.groupValues[1] + m.groupValues[2], service) }
        // Star and hash codes such as USSD strings are blanked first, so their digits cannot be
        // taken for a code.
        val stripped = starCodeRegex.replace(folded, " ")
        // For example, "time: 12:30" becomes a space, so clock digits never reach codeValueRegex
        // or otpCodeRegex.
        val noDateTime = dateTimeRegex.replace(stripped, " ")
        // A labelled value wins over bare digit runs. For example, "کد تایید: 48213" returns 48213
        // after normalizeDigits.
        codeValueRegex.find(noDateTime)?.let { m ->
            val code = normalizeDigits(m.groupValues[1])
            return OtpInfo(code, service)
        }

        // Bare numeric codes only from short OTP-looking messages
        if (source.length > 200) {
            return null
        }
        if (otpWords.none { folded.contains(it) }) {
            return null
        }

        val candidates = otpCodeRegex.findAll(noDateTime).toList()
        if (candidates.isEmpty()) {
            return null
        }
        // Three or more distinct digit runs read as a list of numbers rather than a code.
        if (candidates.map { it.value }.distinct().size > 2) {
            return null
        }
        // Keywords that start a service reference ("کد پیگیری", ...) don't count.
        val keywords = codeKeywordRegex.findAll(noDateTime)
            .filterNot { k -> codeServiceRegex.find(noDateTime, k.range.first)?.range?.first == k.range.first }
            .toList()
        if (keywords.isEmpty()) {
            return null
        }

        val singleCode = candidates.map { it.value }.distinct().size == 1
        // With one distinct value, a code may start up to 90 characters after a keyword; with two
        // values, only 40. In both cases it may end up to 30 before one. Example: keyword ending
        // at index 5 and candidate starting at 8 gives 3, so it is accepted.
        fun isCodeCandidate(candidate: MatchResult): Boolean {
            return if (singleCode) {
                keywords.any { k ->
                    candidate.range.first - k.range.last in 1..90 ||
                        k.range.first - candidate.range.last in 1..30
                }
            } else {
                keywords.any { k ->
                    candidate.range.first - k.range.last in 1..40 ||
                        k.range.first - candidate.range.last in 1..30
                }
            }
        }

        // The first candidate in text order that sits near a keyword wins.
        val chosen = candidates.firstOrNull { isCodeCandidate(it) } ?: return null
        val digits = normalizeDigits(chosen.groupValues[1])
        return OtpInfo(digits, service)
    }

    /**
     * Only non-contact isIranMobile senders qualify. The first line needs at least 40 characters,
     * and each of the first three lines must score 0.97 or more; an empty thread fails the length
     * check.
     */
    fun isHighConfidence(address: String, lines: List<String>, fromContact: Boolean): Boolean {
        if (fromContact || !isIranMobile(address)) return false
        val text = lines.firstOrNull().orEmpty()
        if (text.length < 40) return false

        // map is inline, so "return false" leaves isHighConfidence itself: one null prediction
        // means not high confidence.
        val results = lines.take(3).map { SpamClassifier.predict(it) ?: return false }
        return results.all { it >= 0.97 }
    }

    /**
     * True only when the body holds a code, a currency word, an amount run and a payment keyword;
     * isIranMobile senders also need "پویا".
     */
    fun isMoneyTransfer(address: String, body: String): Boolean {
        if (extractCode(body) == null) {
            return false
        }

        val lowered = body.lowercase()
        val folded = lowered.replace('ي', 'ی').replace('ك', 'ک')
        // The amount is looked for in the normalizeDigits form of the folded text.
        if (!lazyAmountRegex.value.containsMatchIn(folded) || !amountRegex.containsMatchIn(normalizeDigits(folded))) {
            return false
        }
        val keywords = listOf("مبلغ", "خرید", "پرداخت", "برداشت", "انتقال", "amount")
        if (keywords.none { folded.contains(it) }) {
            return false
        }
        return if (isIranMobile(address)) {
            folded.contains("پویا")
        } else {
            true
        }
    }

    /** The body with its links blanked, so words inside a link are not read as text. */
    fun plainText(body: String): String = LinkDetector.detectEntities(body)
        .filter { it.kind == TokenType.URL }
        .foldRight(body) { t, s -> s.replaceRange(t.start, t.end, " ") }

    // Strong signal for free-text campaigns: a promo pattern match ("لغو" + a short number,
    // a discount or prize word, a percent sign) or two promo keywords.
    fun isPromo(text: String): Boolean {
        val strong = promoRegex.containsMatchIn(text)
        val hits = promoWords.count { text.contains(it) }
        return strong || hits >= 2
    }

    // Amounts with an optional rial unit.
    val amountNumberRegex = """([0-9۰-۹][0-9۰-۹,٬]{2,})\s*(?:ریال|rial|irr)?""".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Takes 4 to 8 digits with no digit, star, hash, comma, Arabic thousands separator or slash on
     * either side. Because of this, "1,250,000" and slash-joined numbers give no candidate.
     */
    val otpCodeRegex = """(?<![0-9۰-۹*#,٬/])([0-9۰-۹]{4,8})(?![0-9۰-۹*#,٬/])""".toRegex()

    // keyword like: رمز یا کد
    val codeKeywordRegex = Regex(
        "(?:کد|رمز|(?<![a-z])(?:code|otp|pin|password|passcode|verification)(?![a-z]))"
    )

    // USSD-like codes such as *7*7#
    val starCodeRegex = "[*#][0-9۰-۹*#]*[0-9۰-۹][0-9۰-۹*#]*".toRegex()

    // "code" followed by a service word (tracking, order, discount, ...): an item reference, not an OTP
    val codeServiceRegex = Regex(
        "(?:کد|code)\\s*(?:های|ها)?\\s*(?:رزرو|پیگیری|رهگیری|سفارش|تخفیف|پستی|ملی|اشتراک|هدیه|شارژ|دستوری|معرف|تحویل|استفاده|" +
            "discount|promo|tracking|order|booking)"
    )

    /**
     * For example, "code: 123-456" returns "123456"; at most 12 non-digit characters may sit
     * between the label and the code.
     */
    val dashedCodeRegex = Regex("""(?:code|کد)[^0-9\n]{0,12}?(?<![0-9])([0-9]{3})-([0-9]{3})(?![0-9])""")

    // Google style "G-123456" codes
    val googleCodeRegex = Regex("""(?<![a-z0-9])g-([0-9]{5,8})(?![0-9])""")

    // Date-Time patterns,
    // it prevent false positive OTP detection
    val dateTimeRegex = Regex(
        "(?:تاریخ|زمان|ساعت|date|time)\\s*[:：]?\\s*[0-9۰-۹][0-9۰-۹/:\\-. ]{3,}"
    )

    // Amount-like digit runs
    val amountRegex = Regex("[0-9۰-۹][0-9۰-۹,٬]{3,}")

    // OTP value after labels such as "code", "کد تایید" or "رمز ورود", optionally followed by "شما"
    val codeValueRegex = Regex(
        """(?:""" +
            """(?<![a-z])code|""" +
            """کد\s*(?:تایید|تأیید|ورود|احراز\s*هویت|فعال[\s\u200C]*سازی|یک[\s\u200C]*بار[\s\u200C]*مصرف|محرمانه|اعتبار[\s\u200C]*سنجی|امنیتی)""" +
            """|""" +
            """رمز\s*(?:یک[\s\u200C]*بار[\s\u200C]*مصرف|ورود|موقت)""" +
            """)(?:\s*شما)?\s*[：:]?\s*([0-9۰-۹]{4,8})(?![0-9۰-۹*#/,٬:])"""
    )
}
