/*
 * Immutable data holder for two strings, a boolean state and a color.
 */
package app.filter

data class IranianBank(
    val fa: String,
    val en: String,
    val state: Boolean,
    val color: Long,
)
