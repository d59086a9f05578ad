/*
 * Scores how likely an SMS with links is phishing. analyzeUrl checks each link's host against
 * official bank domains, the user's trusted and reported lists and fixed word lists, and returns a
 * LinkVerdict with a set of UrlFlag reasons. analyzeBody runs it on each URL that LinkDetector
 * finds, adds flags from the message text, sender and contact status, then adds up weights per
 * flag to choose a RiskLevel.
 */
package app.filter

/** دامنه‌های کوتاه‌کننده لینک */
private val shortLinkDomains = setOf(
    "", "", "", "", "", "", "",
    "", "", "", "", "", "",
    "", "", "", "", "", "", "",
)

/** پسوندهای ارزان و پرکاربرد در جعل لینک */
private val cheapTlds = setOf(
    "top", "", "", "buzz", "click", "link", "site", "online", "live", "",
    "space", "website", "", "", "rest", "store", "cc", "", "", "",
    "", "", "vip", "club", "monster", "cyou", "quest",
    "bond", "win", "loan", "work", "life", "today", "world", "shop",
)

/** نام‌های بانکی/نهادی که در دیگر دامنه‌ها برای جعل استفاده می‌شوند. */
private val lookalikeWords = setOf(
    "adliran", "", "sana", "sakha", "eblagh", "", "dadgostari",
    "shaparak", "yaraneh", "sahamedalat", "edalat", "mellat", "melli",
    "", "saderat", "sepah", "tejarat", "pasargad", "saman",
    "", "maskan", "keshavarzi", "refah", "parsian", "ayandeh",
    "blubank", "maliat", "police", "epolice", "sabteahval", "tamin", "",
    "dolat", "khedmat",
)

/** نام‌های خاص که در دامنه جعلی (پس از حذف خط تیره) قابل تشخیص‌اند. */
private val brandNames = listOf(
    "adliran", "shaparak", "sahamedalat", "yaraneh", "eblagh", "sabteahval",
    "epolice", "bankmellat", "banksepah", "tejaratbank", "blubank", "",
)

private val ipAddressPattern = Regex("")

/**
 * یک URL را تحلیل امنیتی می‌کند.
 * @param trustedDomains دامنه‌های مورد اعتماد کاربر (نادیده گرفتن)
 * @param reportedDomains دامنه‌هایی که کاربر قبلاً گزارش کرده
 */
fun analyzeUrl(
    url: String,
    trustedDomains: List<String>,
    reportedDomains: List<String>,
): LinkVerdict {
    val host = LinkDetector.extractHost(url).lowercase().trimEnd('.').removePrefix("")

    val normalizedHost = host.lowercase().trimEnd('.').removePrefix("")
    // A match needs the whole host or a dot-bounded suffix, so a domain "bank.example" matches
    // "x.bank.example" but not "xbank.example"; if several match, the longest domain wins.
    val official = BankDirectory2.entries
        .filter { normalizedHost == it.domain || normalizedHost.endsWith("." + it.domain) }
        .maxByOrNull { it.domain.length }
    val trusted = trustedDomains.any { host == it || host.endsWith(".$it") }
    val reported = reportedDomains.any { host == it || host.endsWith(".$it") }

    val reasons = mutableSetOf<UrlFlag>()
    if (reported) reasons.add(UrlFlag.REPORTED)

    // Takes the text after the first occurrence of host, without the query; if host does not
    // appear verbatim in url, the path is empty and no APK flag is set.
    val path = url.substringAfter(host, "").substringBefore('?').lowercase()
    if (path.endsWith(".apk")) reasons.add(UrlFlag.APK)

    val labels = host.split(*charArrayOf())
    if (labels.any { it.startsWith("") }) reasons.add(UrlFlag.PUNYCODE)
    if (ipAddressPattern.matches(host)) reasons.add(UrlFlag.IP_ADDRESS)

    val isOfficialOrTrusted = official != null || trusted
    // Lookalike, short-link and cheap-TLD checks are skipped for official or trusted hosts, but
    // the flags above and NO_HTTPS are not.
    if (!isOfficialOrTrusted) {
        if (labels.any { it in lookalikeWords }) {
            reasons.add(UrlFlag.LOOKALIKE)
        } else if (brandNames.any { it in host.replace("-", "") }) {
            reasons.add(UrlFlag.LOOKALIKE)
        }
        if (host in shortLinkDomains) reasons.add(UrlFlag.SHORT_LINK)
        // With no dot the whole host is the extension; "pay.example.top" gives "top", which is in
        // cheapTlds.
        val ext = host.substringAfterLast('.', host)
        if (ext in cheapTlds) reasons.add(UrlFlag.CHEAP_TLD)
    }
    if (url.startsWith("http://", ignoreCase = true)) reasons.add(UrlFlag.NO_HTTPS)

    return LinkVerdict(
        url = url, host = host, official = official,
        trusted = trusted, reported = reported,
        reasons = reasons.toList(),
    )
}

private val institutionKeywords = listOf(
    "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "",
)

private val urgencyWords = listOf(
    "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "",
)

private val secretWords = listOf(
    "رمز دوم", "رمز پویا", "", "", "شماره کارت", "تاریخ انقضا", "رمز کارت",
    "password",
)

/**
 * ترکیبی کل پیامک را تحلیل می‌کند و یک [AmountInfo] برمی‌گرداند.
 */
fun analyzeBody(
    address: String,
    body: String,
    isContact: Boolean,
    trustedDomains: List<String>,
    reportedDomains: List<String>,
    includeLowRisk: Boolean,
): AmountInfo {
    // When includeLowRisk is false, the APK flag is dropped from every verdict before scoring.
    val verdicts = LinkDetector.detectEntities(body)
        .filter { it.kind == TokenType.URL }
        .map { analyzeUrl(it.value, trustedDomains, reportedDomains) }
        .map { v -> if (includeLowRisk) v else v.copy(reasons = v.reasons.filterNot { it == UrlFlag.APK }) }
    // A message with no URL is never scored, whatever its text says.
    if (verdicts.isEmpty()) return AmountInfo.EMPTY

    // Arabic yeh and kaf become their Persian forms so keyword lists match either spelling.
    val cleanBody = SmsClassifier.plainText(body)
        .lowercase().replace('ي', 'ی').replace('ك', 'ک')

    // ─── وجود لینک تایید نشده ───
    val hasUnverifiedLink = verdicts.any { !it.isVerified }

    val institution = institutionKeywords.firstOrNull { it in cleanBody }

    // A set, so a flag raised by several links is counted once in the score.
    val hot = mutableSetOf<UrlFlag>()

    // ─── پیامک نهادی از شماره شخصی ───
    if (institution != null && !isContact && PhoneNumbers2.isIranMobile(address) && hasUnverifiedLink) {
        hot.add(UrlFlag.INSTITUTIONAL_FROM_PERSONAL)
    } else if (institution != null && hasUnverifiedLink) {
        hot.add(UrlFlag.TOPIC_UNOFFICIAL_LINK)
    }

    // ─── لینک‌ها ───
    verdicts.forEach { v -> hot.addAll(v.reasons) }

    // ─── فوریت ───
    if (urgencyWords.any { it in cleanBody }) hot.add(UrlFlag.URGENCY)

    // ─── درخواست اطلاعات محرمانه ───
    if (secretWords.any { it in cleanBody }) {
        val otp = SmsClassifier.extractCode(body)
        // Secret-word mentions only count when no code is extracted, so a message that carries a
        // code is not flagged for asking for secrets.
        if (otp == null) {
            hot.add(UrlFlag.ASKS_SECRET)
        }
    }

    // وزن هر نوع تهدید بر اساس ترتیب تعریف آن
    val score = hot.sumOf { t ->
        when (t.ordinal) {
            // Weights are looked up by the flag's ordinal. For example, two weight-4 flags give 8,
            // which is DANGEROUS; with no unverified link the total drops by 5 to 3, which is
            // SUSPICIOUS.
            0, 2, 3, 4, 5 -> 4
            1, 9, 10 -> 1
            6, 7, 8 -> 2
            11 -> 6
            else -> throw NoWhenBranchMatchedException()
        }
    }.let { s -> if (!hasUnverifiedLink) (s - 5).coerceAtLeast(0) else s }

    // Cut-offs: 6 or more is DANGEROUS, 3 to 5 is SUSPICIOUS, and anything lower is NORMAL.
    val risk = when {
        score >= 6 -> RiskLevel.DANGEROUS
        score >= 3 -> RiskLevel.SUSPICIOUS
        else -> RiskLevel.NORMAL
    }

    return AmountInfo(score, risk, hot.toList(), verdicts, institution)
}
