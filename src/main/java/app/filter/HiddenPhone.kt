package app.filter

/**
 * A mobile number hidden in the text by characters between its digits ("0912 345 67 89",
 * "۰۹۱۲-۳۴۵-۶۷۸۹"), as Latin digits; null when there is none. A number written plainly is not hidden.
 */
fun String.findHiddenPhone(): String? =
    Regex("(?<![0-9۰-۹])[0۰][^0-9۰-۹\\n]{0,2}[9۹](?:[^0-9۰-۹\\n]{0,2}[0-9۰-۹]){9}(?![0-9۰-۹])").findAll(this)
        .map { it.value }.firstOrNull { value -> value.any { !it.isDigit() } }
        ?.let { value -> Database.toEnglishDigits(value).filter { it in '0'..'9' } }
