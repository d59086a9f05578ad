package app.filter

/** A one-time code found in a message, with the service label of its first line if any. */
data class OtpInfo(val code: String, val service: String?)
