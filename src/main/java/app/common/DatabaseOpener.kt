/*
 * One object serves three roles, each casting Lambda_biCallback to what it needs: a result
 * forwarder, a factory that opens f5.h_2 by name, and an observer to register.
 */
package app.common

import android.content.Context

import app.actions.l1_2

class DatabaseOpener(val Lambda_biCallback: Any?) : f.b_2, e5.c_2 {

    /**
     * The value is read on every call, so whichever function it holds at that moment receives o.
     */
    override fun a(o: Any?) {
        ((Lambda_biCallback as l1_2).value as (Any?) -> Any?).invoke(o)
    }

    override fun b(configuration: e5.b_2): e5.d_2 {
        val context = Lambda_biCallback as Context
        val name = configuration.b
        val callback = configuration.c
        // A null or empty name is rejected before f5.h_2 is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return f5.h_2(context, name, callback, true, true)
    }

    // Appends the observer to the shared list while holding its lock
    fun register() {
        val observer = Lambda_biCallback as (Any?, Any?) -> Any?
        synchronized(l1.o_2.c) {
            l1.o_2.h = (l1.o_2.h as List<Any?>) + observer
        }
    }
}
