package app.filter

/** A saved bulk message template. */
data class BulkTemplate(val id: Long, val name: String, val body: String, val uses: Int, val createdAt: Long)
