/*
 * render resolves each placeholder through find and ContactField.valueFor, then normalizes the
 * whitespace. Placeholders that cannot be resolved stay in the text unchanged.
 */
package app.filter

import java.util.regex.Pattern

/**
 * Template renderer: fills the {{placeholder}} fields of a message body with
 * contact data, trims every line and drops the spaces left before punctuation.
 */
object TemplateRenderer { 
    fun render(body: String, first: String, last: String,phone: String): String {
        val filled = placeholderPattern.replace(body) { match ->
            val field = find(match.groupValues[1].lowercase())
            // don't remove the placeholder. leave so user sees what was unknown
            field?.valueFor(first, last, phone) ?: match.value
        }
        // Trimming each line also removes indentation and the trailing spaces left by empty
        // fields.
        val joined = filled.lines().joinToString("\n") { line -> line.trim() }
        // clean the spaces that were left before punctuation by empty fields
        return Pattern.compile(" +([،,.!؟?])").matcher(joined).replaceAll("$1").trim()
    }
}

/**
 * Surrounding spaces are kept out of the capture, so "{{ First }}" captures First; braces are not
 * allowed inside a placeholder.
 */
val placeholderPattern = """\{\{\s*([^{}]+?)\s*\}\}""".toRegex()

/** Looks up the placeholder field by its key, its nickname or one of its aliases. */
fun find(name: String): ContactField? {
    val n = name.trim().lowercase()
    // Entries are searched in declaration order, so when names overlap the first entry wins.
    return ContactField.entries.find { c -> lit(n, c.key) || lit(n,c.nickname) || n in c.aliases }
}

private fun lit(n: String, other: String): Boolean { return n == other.decapitalize()}
