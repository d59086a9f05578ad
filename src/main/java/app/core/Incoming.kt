/*
 * Carries a received body plus encrypted, unreadable and optional control fields.
 */
package app.core

import app.filter.ParsedMessage as KeyResult

data class Incoming(
    val body: String,
    val encrypted: Boolean = false,
    val control: KeyResult? = null,
    val unreadable: Boolean = false
)
