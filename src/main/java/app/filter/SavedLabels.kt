/*
 * Holds the label texts that formatItemText places before card, IBAN, account and postal values.
 */
package app.filter

data class SavedLabels(
    val card: String,
    val sheba: String,
    val account: String,
    val postal: String,
)
