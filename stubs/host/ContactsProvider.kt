/*
 * Stand-in for the phone's contacts provider (authority "com.android.contacts"), which Robolectric
 * lacks: contacts in a SQLite database file (contacts2.db, in the data dir, which tools/start keeps
 * between starts; a test starts with a new data dir) with Android's column names and real queries on
 * the data rows (content://com.android.contacts/data) and their phone rows (.../data/phones), each
 * with its contact's id, display name (its structured name's) and times contacted; inserts of a raw
 * contact and its data rows, as the contacts app adds a contact. One raw contact is one contact.
 * Registered by the Robolectric start and the tests, never by the app.
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

class ContactsProvider : ContentProvider() {
    /** Opened on first use, once tools/start has put the last start's files back. */
    private val db: SQLiteDatabase by database(
        "contacts2.db",
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, times_contacted INTEGER DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)"
    )

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        val phones = when (uri.path) { "/data" -> false; "/data/phones" -> true; else -> return null }
        var where = selection
        var whereArgs = args ?: emptyArray()
        if (phones) {
            where = if (selection.isNullOrBlank()) "mimetype = ?" else "(${selection}) AND mimetype = ?"
            whereArgs += Phone.CONTENT_ITEM_TYPE
        }
        // The display name is the one of the contact's structured-name row (its first argument, bound before the where clause's).
        val rows = "(SELECT data._id AS _id, raw_contact_id, raw_contact_id AS contact_id, mimetype, data1, data2, data3, times_contacted, " +
            "(SELECT name.data1 FROM data AS name WHERE name.raw_contact_id = data.raw_contact_id AND name.mimetype = ?) AS display_name " +
            "FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id)"
        return db.query(rows, projection, where, arrayOf(StructuredName.CONTENT_ITEM_TYPE) + whereArgs, null, null, sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val table = when (uri.pathSegments.singleOrNull()) { "raw_contacts" -> "raw_contacts"; "data" -> "data"; else -> return null }
        val id = db.insert(table, "_id", values ?: ContentValues())
        return if (id < 0) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
