/*
 * Holds one login session; only lastSeen can change after creation.
 */
package app.filter

data class Session(val token: String, val ip: String, val agent: String, val since: Long, var lastSeen: Long)
