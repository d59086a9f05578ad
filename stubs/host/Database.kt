/*
 * The provider stand-ins' SQLite file (stubs/host): a database in the data dir with its tables, opened
 * on first use, once tools/start has put the last start's files back.
 */
package host

import android.content.ContentProvider
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The provider's database file [name], made with the [tables] given (their CREATE statements) when new. */
internal fun ContentProvider.database(name: String, vararg tables: String): Lazy<SQLiteDatabase> = lazy {
    object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) = tables.forEach(db::execSQL)

        override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) = Unit
    }.writableDatabase
}
