package app.filter

/** Text folding for comparisons: Persian and Arabic-Indic digits become ASCII. */
object Database {
    fun toEnglishDigits(text: String): String = buildString(text.length) {
        for (c in text) append(
            when (c) {
                in '۰'..'۹' -> '0' + (c - '۰')
                in '٠'..'٩' -> '0' + (c - '٠')
                else -> c
            }
        )
    }

    /** English digits, and Arabic yeh and kaf in their Persian forms. */
    fun normalizeText(text: String): String = toEnglishDigits(text).replace('ي', 'ی').replace('ك', 'ک')
}
