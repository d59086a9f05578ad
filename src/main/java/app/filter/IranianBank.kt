/*
 * Immutable data holder for two strings, a boolean state and a color.
 */
package app.filter

data class BankInfo(
    val nameFa: String,
    val nameEn: String,
    val liberated: Boolean,
    val color: Long,
)
