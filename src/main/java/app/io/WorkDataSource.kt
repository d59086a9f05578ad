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
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.copy
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.core.graphics.Insets
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import app.actions.u1_2
import g0.n0_2
import j2.o0_2
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import l2.g0_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.filter.v3_2
import w2.c0_2
import w2.k0_2
import x0.w3_2
import y.e1_2
import y.y0_2

/**
 * Holds a [kind] tag and two values whose meaning depends on that kind.
 */
class WorkDataSource(@JvmField val kind: Int, @JvmField var source: Any?, @JvmField var delegate: Any?) : e1_2 {

    constructor(b: g0_2, o: o0_2) : this(5, b, mutableStateOf(o))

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
                val converter = Float.VectorConverter
                val zero = 0.0f
                delegate = AnimationState(
                    converter,
                    zero,
                    converter.convertToVector.invoke(zero),
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }
            // Kind 6 pairs a 16-slot array of references with a queue.
            6 -> {
                source = MutableVector(arrayOfNulls<Reference<*>>(16), 0)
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
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(12, Insets.toCompatInsets(bounds.lowerBound), Insets.toCompatInsets(bounds.upperBound))

    constructor(b: y.p_2) : this(11, w3_2(1, b), b)

    /**
     * Runs the step built from block through the state held in delegate, tagged as user input. A
     * suspended result is passed back unchanged so the caller suspends; any other result is
     * replaced by Unit.
     */
    override fun a(block: u4.s_2, continuation: y0_2): Any? {
        val state = delegate as y.p_2
        val step = q5.i_2(this, block, null)
        val result = state.b(MutatePriority.UserInput, step, continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Applies every command of [list] to the buffer held in [delegate] and stores the resulting value in [source].
     */
    fun applyCommands(list: List<*>): TextFieldValue {
        var selection: k0_2? = null
        var command: EditCommand? = null
        // Commands run in list order against the same buffer, so a later command sees the edits of
        // earlier ones. The variable command keeps the last one attempted so the error report can
        // point at it.
        try {
            val size = list.size
            command = null
            for (i in 0 until size) {
                command = list[i] as EditCommand
                command.applyTo(delegate as EditingBuffer)
            }
        } catch (e: Exception) {
            // On failure, the buffer's length, composition and selection at the moment of failure
            // go into the message. The command list is appended after a newline, rendered through
            // a3.k_2 built from the failing command, and the original exception becomes the cause.
            val builder = StringBuilder()
            val buffer = delegate as EditingBuffer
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
        val buffer = delegate as EditingBuffer
        val text = buffer.a.toString()
        val annotated = AnnotatedString(text)
        val current = delegate as EditingBuffer
        val selectionValue = c0_2.b(current.b, current.c)
        val range = k0_2(selectionValue)
        // The selection read back from the buffer is kept only when k0_2.g is false for the
        // previous value's selection. Otherwise the new selection is rebuilt from k0_2.e and
        // k0_2.f of the same packed value.
        if (!k0_2.g((source as TextFieldValue).b)) {
            selection = range
        }
        val newSelection = selection?.a ?: c0_2.b(k0_2.e(selectionValue), k0_2.f(selectionValue))
        val composition = (delegate as EditingBuffer).c()
        val value = TextFieldValue(annotated, newSelection, composition)
        // source always holds the latest value, so the next call compares against it.
        source = value
        return value
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is null.
     */
    fun getLongValue(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database = source as WorkDatabase
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = database.query(query)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            // The cursor and query are released even when reading throws.
            cursor.close()
            query.release()
        }
    }

    fun stateValue(): o0_2 = (delegate as u1_2<*>).value as o0_2

    fun insertPreference(preference: Preference) {
        val database = source as WorkDatabase
        database.assertNotSuspendingTransaction()
        // The insert runs between beginTransaction and endTransaction; setTransactionSuccessful is
        // called only when insert returns normally, while endTransaction runs in finally even if
        // the insert throws.
        database.beginTransaction()
        try {
            (delegate as PreferenceAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Cancels the running job and restarts the animation offset by [delta], unless [delta] is within the threshold.
     */
    fun onScroll(delta: Float, density: Density, scope: CoroutineScope) {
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
            val currentValue = ((delegate as AnimationState<*, *>).value as Number).toFloat()
            val currentJob: Job? = source as Job?
            currentJob?.cancel(null)
            restartAnimation(delegate as AnimationState<Float, AnimationVector1D>, currentValue, delta)
            source = scope.launch(block = a3.p_2(this, null, 3) as suspend CoroutineScope.() -> Unit)
        } finally {
            b0_2.p(manager, previous, readObserver)
        }
    }

    /**
     * Continues a running animation from [currentValue] minus [delta], otherwise starts a new one at -[delta].
     */
    private fun restartAnimation(animation: AnimationState<Float, AnimationVector1D>, currentValue: Float, delta: Float) {
        // For example, a current value of 5.0 and a delta of 2.0 give 3.0 when animation is
        // isRunning, and a new state at -2.0 otherwise.
        delegate = if (animation.isRunning) {
            animation.copy(value = currentValue - delta)
        } else {
            AnimationState(Float.VectorConverter, -delta)
        }
    }

    /**
     * Only kind 12 has its own text.
     */
    override fun toString(): String = when (kind) {
        12 -> "Bounds{lower=" + (source as Insets) + " upper=" + (delegate as Insets) + "}"
        else -> super.toString()
    }
}
