/*
 * One object serves three roles, each casting Lambda_biCallback to what it needs: a result
 * forwarder, a factory that opens a FrameworkSQLiteOpenHelper by name, and an observer to register.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import android.content.Context

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class DatabaseOpener(val Lambda_biCallback: Any?) : ActivityResultCallback<Any?>, SupportSQLiteOpenHelper.Factory {

    /**
     * The value is read on every call, so whichever function it holds at that moment receives o.
     */
    override fun onActivityResult(o: Any?) {
        ((Lambda_biCallback as MutableState<*>).value as (Any?) -> Any?).invoke(o)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = Lambda_biCallback as Context
        val name = configuration.name
        val callback = configuration.callback
        // A null or empty name is rejected before f5.h_2 is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }

    // Appends the observer to the shared list while holding its lock
    fun register() {
        val observer = Lambda_biCallback as (Any?, Any?) -> Any?
        synchronized(l1.o_2.c) {
            l1.o_2.h = (l1.o_2.h as List<Any?>) + observer
        }
    }
}
