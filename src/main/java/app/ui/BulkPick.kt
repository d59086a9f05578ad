/*
 * One recipient picked for a bulk campaign: the number, the name shown for it, and the first and
 * last names that fill the message's placeholders.
 */
package app.ui

data class BulkPick(val address: String, val name: String?, val first: String, val last: String)
