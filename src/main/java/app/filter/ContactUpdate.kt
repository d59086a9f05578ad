package app.filter

/** A secure-chat record to save (null clears it), the public key to send, and whether anything changed. */
data class ContactUpdate(val contact: ContactInfo?, val key: String? = null, val changed: Boolean = true)
