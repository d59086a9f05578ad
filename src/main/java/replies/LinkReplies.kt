package replies

import app.filter.Database
import app.filter.Language
import util.applyDigitStyle
import app.filter.NumeralScript

/**
 * The short numbers a message asks to have sent back ("برای دریافت لینک عدد ۱ را ارسال کنید",
 * "reply 1"), in order and once each, as reply choices; Persian digits for Persian.
 */
fun linkQuickReplies(body: String, language: Language): List<String> =
    Regex("(?:عدد|send|reply)\\s*([0-9۰-۹]{1,4})(?![0-9۰-۹])", RegexOption.IGNORE_CASE).findAll(body)
        .map { Database.toEnglishDigits(it.groupValues[1]) }.distinct()
        .map { applyDigitStyle(it, if (language == Language.FA) NumeralScript.PERSIAN else NumeralScript.LATIN) }
        .toList()
