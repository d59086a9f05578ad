/*
 * Immutable pair of a recipient's name and number.
 */
package app.ui

data class Recipient(
    val name: String,
    val number: String,
)
