/*
 * Stand-in for the phone's Telephony provider (authorities "sms" and "mms-sms"), which Robolectric
 * lacks: SMS rows in a SQLite database file (mmssms.db, in the data dir, which tools/start keeps between
 * starts; a test starts with a new data dir) with Android's column names, real queries,
 * inserts, updates and deletes; thread ids per recipient set (content://mms-sms/threadID, as
 * Telephony.Threads.getOrCreateThreadId asks) and a conversation list (content://mms-sms/conversations).
 * Registered by the Robolectric start and the tests, never by the app.
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Telephony

class SmsProvider : ContentProvider() {
    /** Opened on first use, once tools/start has put the last start's files back. */
    private val db: SQLiteDatabase by database(
        "mmssms.db",
        "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER DEFAULT 1, reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0, creator TEXT)",
        "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipients TEXT UNIQUE)"
    )

    override fun onCreate(): Boolean = true

    private val boxes = mapOf("inbox" to 1, "sent" to 2, "draft" to 3, "outbox" to 4, "failed" to 5, "queued" to 6)

    /** The where clause and arguments a content URI adds to a query on the sms table. */
    private fun scope(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val seg = uri.pathSegments.firstOrNull() ?: return selection to args
        val extra = seg.toLongOrNull()?.let { "_id = ?" to it.toString() }
            ?: boxes[seg]?.let { "type = ?" to it.toString() }
            ?: return selection to args
        val where = if (selection.isNullOrBlank()) extra.first else "(${selection}) AND ${extra.first}"
        return where to ((args ?: emptyArray()) + extra.second)
    }

    fun threadId(recipients: Collection<String>): Long {
        val key = recipients.map { it.filter { c -> c.isLetterOrDigit() || c == '+' } }.sorted().joinToString(" ")
        db.rawQuery("SELECT _id FROM threads WHERE recipients = ?", arrayOf(key)).use { if (it.moveToFirst()) return it.getLong(0) }
        return db.insert("threads", null, ContentValues().apply { put("recipients", key) })
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        val cursor = if (uri.authority == "mms-sms") when (uri.pathSegments.firstOrNull()) {
            "threadID" -> android.database.MatrixCursor(arrayOf("_id")).apply {
                addRow(arrayOf(threadId(uri.getQueryParameters("recipient"))))
            }
            "conversations" -> db.query(
                "(SELECT thread_id AS _id, thread_id, address, body AS snippet, MAX(date) AS date, COUNT(*) AS message_count, MIN(read) AS read FROM sms GROUP BY thread_id)",
                projection, selection, args, null, null, sort ?: "date DESC")
            else -> null
        } else {
            val (where, whereArgs) = scope(uri, selection, args)
            db.query("sms", projection, where, whereArgs, null, null, sort ?: "date DESC")
        }
        cursor?.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val row = ContentValues(values ?: ContentValues())
        boxes[uri.pathSegments.firstOrNull()]?.let { if (!row.containsKey("type")) row.put("type", it) }
        if (!row.containsKey("date")) row.put("date", System.currentTimeMillis())
        if (!row.containsKey("thread_id")) row.put("thread_id", threadId(listOf(row.getAsString("address").orEmpty())))
        val id = db.insert("sms", null, row)
        if (id < 0) return null
        context!!.contentResolver.notifyChange(Telephony.Sms.CONTENT_URI, null)
        return ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (where, whereArgs) = scope(uri, selection, args)
        return db.update("sms", values, where, whereArgs).also { if (it > 0) context!!.contentResolver.notifyChange(Telephony.Sms.CONTENT_URI, null) }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (where, whereArgs) = if (uri.authority == "mms-sms" && uri.pathSegments.getOrNull(0) == "conversations" && uri.pathSegments.size > 1)
            "thread_id = ?" to arrayOf(uri.pathSegments[1]) else scope(uri, selection, args)
        return db.delete("sms", where, whereArgs).also { if (it > 0) context!!.contentResolver.notifyChange(Telephony.Sms.CONTENT_URI, null) }
    }

    override fun getType(uri: Uri): String? = null
}
