package util

import app.filter.Database
import app.filter.NumeralScript

/** The text with its digits in the chosen script: Persian digits, or Latin ones (Persian and Arabic digits converted). */
fun applyDigitStyle(text: String, script: NumeralScript): String =
    if (script == NumeralScript.PERSIAN) text.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")
    else Database.toEnglishDigits(text)
