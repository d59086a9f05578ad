/*
 * Packs several unrelated roles into one object that is chosen by an integer kind. Each
 * constructor fixes the kind and fills the two untyped slots, source and delegate, and every
 * method casts those slots back to the types its own kind put there. Calling a method on an
 * instance whose kind put other types in the slots fails with a ClassCastException. Kind 0 runs
 * preference lookups and inserts against a WorkDatabase. The scroll methods keep a job in source
 * and an animation in delegate, and replace both on each call.
 */
package app.io

import app.action.b0_2
import android.database.Cursor
import android.view.WindowInsetsAnimation
import androidx.work.impl.WorkDatabase
import app.actions.u1_2
import b3.z_2
import g0.n0_2
import j2.o0_2
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import l2.g0_2
import l7.c1_2
import l7.k1_2
import l7.t_2
import l7.v_2
import app.filter.v3_2
import w.t0_2
import w2.c0_2
import w2.k0_2
import x0.w3_2
import y.e1_2
import y.y0_2

/**
 * Holds a [kind] tag and two values whose meaning depends on that kind.
 */
class WorkDataSource(@JvmField val kind: Int, @JvmField var source: Any?, @JvmField var delegate: Any?) : e1_2 {

    constructor(b: g0_2, o: o0_2) : this(5, b, b1.b_2.u(o))

    constructor(b: WorkDatabase) : this(0, b, PreferenceAdapter(b))

    /**
     * Kinds 3, 6, 8 and 10 build their own slot contents here; any other kind leaves both slots
     * null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 3 starts delegate as an animation state at 0 with both long arguments set to
            // Long.MIN_VALUE and the flag false, and leaves source null for onScroll to fill with
            // a job.
            3 -> {
                val converter = u.d_2.j
                val zero = 0.0f
                delegate = u.k_2(
                    converter,
                    zero,
                    (converter.toVector as b7.c_2<Any?, Any?>).invoke(zero) as u.p_2,
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }
            // Kind 6 pairs a 16-slot array of references with a queue.
            6 -> {
                source = d1.e_2(arrayOfNulls<Reference<*>>(16))
                delegate = ReferenceQueue<Any?>()
            }
            8 -> {
                val initial = v3_2.d
                source = initial
                delegate = LinkedHashMap<Any?, Any?>()
            }
            10 -> {
                source = LinkedHashMap<Any?, Any?>()
                delegate = LinkedHashMap<Any?, Any?>()
            }
            else -> {}
        }
    }

    /**
     * Kind 12 stores the converted lower and upper bounds, which toString prints.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(12, s3.b_2.c(bounds.lowerBound), s3.b_2.c(bounds.upperBound))

    constructor(b: y.p_2) : this(11, w3_2(1, b), b)

    /**
     * Runs the step built from block through the state held in delegate, tagged as user input. A
     * suspended result is passed back unchanged so the caller suspends; any other result is
     * replaced by o6.p_2.a.
     */
    override fun a(block: u4.s_2, continuation: y0_2): Any? {
        val state = delegate as y.p_2
        val step = q5.i_2(this, block, null)
        val result = state.b(t0_2.UserInput, step, continuation)
        if (result === t6.a_2.COROUTINE_SUSPENDED) {
            return result
        }
        return o6.p_2.a
    }

    /**
     * Applies every command of [list] to the buffer held in [delegate] and stores the resulting value in [source].
     */
    fun applyCommands(list: List<*>): z_2 {
        var selection: k0_2? = null
        var command: b3.g_2? = null
        // Commands run in list order against the same buffer, so a later command sees the edits of
        // earlier ones. The variable command keeps the last one attempted so the error report can
        // point at it.
        try {
            val size = list.size
            command = null
            for (i in 0 until size) {
                command = list[i] as b3.g_2
                command.a(delegate as b3.h_2)
            }
        } catch (e: Exception) {
            // On failure, the buffer's length, composition and selection at the moment of failure
            // go into the message. The command list is appended after a newline, rendered through
            // a3.k_2 built from the failing command, and the original exception becomes the cause.
            val builder = StringBuilder()
            val buffer = delegate as b3.h_2
            val length = buffer.a.c()
            val composition = buffer.c().toString()
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + k0_2.h(c0_2.b(buffer.b, buffer.c)) + "):"
            )
            builder.append('\n')
            p6.n_2.x0(list, builder, a3.k_2(command, this), 60)
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val buffer = delegate as b3.h_2
        val text = buffer.a.toString()
        val annotated = w2.g_2(text)
        val current = delegate as b3.h_2
        val selectionValue = c0_2.b(current.b, current.c)
        val range = k0_2(selectionValue)
        // The selection read back from the buffer is kept only when k0_2.g is false for the
        // previous value's selection. Otherwise the new selection is rebuilt from k0_2.e and
        // k0_2.f of the same packed value.
        if (!k0_2.g((source as z_2).b)) {
            selection = range
        }
        val newSelection = selection?.a ?: c0_2.b(k0_2.e(selectionValue), k0_2.f(selectionValue))
        val composition = (delegate as b3.h_2).c()
        val value = z_2(annotated, newSelection, composition)
        // source always holds the latest value, so the next call compares against it.
        source = value
        return value
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is null.
     */
    fun getLongValue(key: String): Long? {
        val query = y4.m_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        query.f(1, key)
        val database = source as WorkDatabase
        database.b()
        val cursor: Cursor = database.m(query)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            // The cursor and query are released even when reading throws.
            cursor.close()
            query.c()
        }
    }

    fun stateValue(): o0_2 = (delegate as u1_2<*>).value as o0_2

    fun insertPreference(preference: Preference) {
        val database = source as WorkDatabase
        database.b()
        // The insert runs between c and k; p is called only when insert returns normally, while k
        // runs in finally even if the insert throws.
        database.c()
        try {
            (delegate as PreferenceAdapter).insert(preference)
            database.p()
        } finally {
            database.k()
        }
    }

    /**
     * Cancels the running job and restarts the animation offset by [delta], unless [delta] is within the threshold.
     */
    fun onScroll(delta: Float, density: i3.c_2, scope: t_2) {
        // Deltas at or below the threshold from density.v leave the job and the animation
        // untouched. For example, if that threshold is 8.0, a delta of 8.0 returns here while 8.5
        // continues.
        if (delta <= density.v(n0_2.a)) {
            return
        }
        // The current value is read between b0_2.k and b0_2.p, and the finally block restores the
        // previous state even if restarting fails.
        val manager = b0_2.h()
        val readObserver = manager?.e()
        val previous = b0_2.k(manager)
        try {
            val currentValue = ((delegate as u.k_2).e.value as Number).toFloat()
            val currentJob: c1_2? = source as k1_2?
            currentJob?.b(null)
            restartAnimation(delegate as u.k_2, currentValue, delta)
            source = v_2.u(scope, null, null, a3.p_2(this, null, 3), 3)
        } finally {
            b0_2.p(manager, previous, readObserver)
        }
    }

    /**
     * Continues a running animation from [currentValue] minus [delta], otherwise starts a new one at -[delta].
     */
    private fun restartAnimation(animation: u.k_2, currentValue: Float, delta: Float) {
        // For example, a current value of 5.0 and a delta of 2.0 give 3.0 when animation.i is
        // true, and a new state at -2.0 otherwise.
        delegate = if (animation.i) {
            u.d_2.k(animation, currentValue - delta, 0.0f, 30)
        } else {
            u.k_2(u.d_2.j, -delta, null, 60)
        }
    }

    /**
     * Only kind 12 has its own text.
     */
    override fun toString(): String = when (kind) {
        12 -> "Bounds{lower=" + (source as s3.b_2) + " upper=" + (delegate as s3.b_2) + "}"
        else -> super.toString()
    }
}
