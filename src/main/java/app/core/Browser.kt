/*
 * Holds one browser's token, name, IP and since value as plain data.
 */
package app.core

data class Browser(
    val token: String,
    val name: String,
    val ip: String,
    val since: Long
)
