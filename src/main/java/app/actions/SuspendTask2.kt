/*
 * Runs one of several coroutine bodies, picked by an integer variant, as a single suspend function
 * object. Each branch casts the up to five captured constructor values, and the receiver given to
 * invoke, to the types it needs. invoke forwards to invokeSuspend, which dispatches on variant.
 * Variant 12 delegates to processSelection, and any variant not listed falls to the final else
 * branch. The captured values are read-only fields, so an instance always runs the same branch and
 * keeps no state of its own between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.lifecycle.viewModelScope
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import data.FileStore
import data.PrefixFileFilter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import model.SearchHit
import model.TagMatcher
import app.ui.ChatEventHandler
import app.ui.ChatMessageAction
import app.ui.SearchViewModel as ChatViewModel
import app.ui.ContactSearchLambda
import ui.DateFormatter
import app.ui.HomeViewModel
import app.ui.MessagesViewModel2
import app.ui.SearchFilters
import app.ui.TaskAction
import app.ui.ValueMapper

/** Coroutine bodies selected by [variant]; the receiver is passed to [invoke]. */
class SuspendTask2(private val variant: Int, private val first: Any? = null, private val second: Any? = null, private val third: Any? = null, private val fourth: Any? = null, private val fifth: Any? = null) : suspend (Any?) -> Any? {

    /**
     * Collects the flow passed as the receiver into a collector built from the list state, the
     * selection and the cache. When the list holds more than one entry, it first sets the cache to
     * 0 and hands the last and second-to-last entries to prepareForTransition. After collecting, it
     * clears the selection and pops the saved session.
     */
    private suspend fun processSelection(value: Any?): Any? {
        val state = this.third as MutableState<Any?>
        val selection = this.fifth as MutableState<Any?>
        val scope = this.first as ComposeNavigator
        val cache = this.fourth as MutableFloatState

        @Suppress("UNCHECKED_CAST")
        val flow = value as Flow<Any?>
        var session: NavBackStackEntry? = null
        // With a list of three entries, session is the entry at index 2 and the second prepareForTransition
        // call receives index 1 (size - 2).
        if ((state.value as List<*>).size > 1) {
            cache.floatValue = 0.0f
            session = (state.value as List<*>).lastOrNull() as NavBackStackEntry?
            scope.prepareForTransition(session!!)
            scope.prepareForTransition(
                (state.value as List<*>)[(state.value as List<*>)
                        .size - 2] as NavBackStackEntry
            )
        }
        try {
            // The collector shares the same state object, so the list size is read again
            // afterwards rather than reusing the earlier check.
            flow.collect(o7.w_2(state, selection, cache, 3))
            val sized = (state.value as List<*>).size
            if (sized > 1) {
                selection.value = false
                scope.popBackStack(session!!, false)
            }
        } catch (cancelled: CancellationException) {
            val sized = (state.value as List<*>).size
            if (sized > 1) {
                selection.value = false
            }
        }
        return Unit
    }

    /**
     * Every call goes through invokeSuspend, so the branch is fixed by variant and never by the
     * argument.
     */
    override suspend fun invoke(p1: Any?): Any? = invokeSuspend(p1)

    private suspend fun invokeSuspend(receiver: Any?): Any? {
        when (variant) {
            0 -> {
                // The job of the calling scope is recorded as the recomposer's running job, and
                // the finally block later compares against it.
                val callingJob = (receiver as CoroutineScope).coroutineContext.job
                val recomposer = this.third as b1.p2
                // Under the recomposer lock, startup is refused in three cases: an error is
                // already stored in d, the state is ShuttingDown or lower, or another job is
                // already recorded in c.
                synchronized(recomposer.b) {
                    val error = recomposer.d
                    if (error != null) {
                        throw error
                    }
                    if ((recomposer.t.value as b1.j2_2) <= b1.j2_2.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.c != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.c = callingJob
                    recomposer.w()
                }
                val observer = b1.x_2(1, recomposer)
                l1.o_2.f(l1.o_2.a)
                // The observer list is replaced by a new collection built under the l1.o_2.c lock
                // instead of being changed in place.
                synchronized(l1.o_2.c) {
                    l1.o_2.h = (l1.o_2.h as Collection<Any?>) + observer
                }
                val handle = d.c_2(observer)
                // Adds this recomposer's info to the shared ordered set of running recomposers.
                val runners = b1.p2.y
                val info = recomposer.x
                // Compare-and-set retry loop. It builds a new ordered set from a snapshot and
                // stops if nothing changed because info is already present, or once j swaps
                // current for updated. Otherwise another writer won the race, and the loop retries
                // with the fresh value.
                while (true) {
                    val current = runners.value
                    var updated = current as h1.b_2
                    val empty = i1.b_2.a
                    val links = updated.f
                    if (!links.containsKey(info)) {
                        updated = if (updated.isEmpty()) {
                            // For the first entry, both ends of the set are info, and its links
                            // have empty neighbours on both sides.
                            h1.b_2(info, info, links.a(info, h1.a_2(empty, empty)))
                        } else {
                            val last = updated.e
                            val lastLinks = links.get(last)!! as h1.a_2
                            // Appending keeps the first element d, points the old last entry's
                            // second link at info, and gives info a previous link to the old last.
                            // For example, with A then B present, adding C leaves B linked forward
                            // to C and C linked back to B.
                            h1.b_2(updated.d, info, links.a(last, h1.a_2(lastLinks.a, info)).a(info, h1.a_2(last, empty)))
                        }
                    }
                    if (current === updated) {
                        break
                    }
                    // A null snapshot is replaced by p7.c_2.b as the expected value of the swap.
                    if (runners.j(current ?: p7.c_2.b, updated)) {
                        break
                    }
                }
                try {
                    // The composition list is taken under the lock, but each composition's t is
                    // called outside it.
                    val compositions = synchronized(recomposer.b) { recomposer.z() }
                    for (index in 0 until compositions.size) {
                        (compositions[index] as b1.e0_2).t()
                    }
                    coroutineScope(b1.l2_2(this.fourth as b1.o2, this.fifth as b1.h1_2, null, 0))
                } finally {
                    handle.c()
                    synchronized(recomposer.b) {
                        if (recomposer.c === callingJob) {
                            recomposer.c = null
                        }
                        recomposer.w()
                    }
                    b1.g1_2.b(recomposer.x)
                }
                return Unit
            }
            1 -> {
                val textState = this.first as k0.d1_2
                // k0.z0_2.m runs on textState in the finally block whether collection completes,
                // fails or is cancelled.
                try {
                    val flow = b1.b_2.z(e0.l_2(this.second as b1.l1_2, 4))
                    flow.b(k0.f0_2(textState, this.third as b3.a0_2, this.fourth as v0.o0_2, this.fifth as b3.l_2, 0))
                } finally {
                    k0.z0_2.m(textState)
                }
                return Unit
            }
            2 -> {
                val requester = this.first as BringIntoViewRequester
                val textValue = this.second as TextFieldValue
                val layoutState = (this.third as LegacyTextFieldState).textDelegate
                val layout = (this.fourth as TextLayoutResultProxy).value
                val offsetMapping = this.fifth as OffsetMapping
                // The offset is passed through offsetMapping.originalToTransformed before any
                // layout lookup.
                val offset = offsetMapping.originalToTransformed(textValue.selection.max)
                // An offset inside the text uses its own box. At the end of non-empty text, the
                // previous character's box is used; for text of length 5 and offset 5, that is
                // character 4. For offset 0 on empty text, the rect is 1 wide at the origin, with
                // its height taken from the low 32 bits of the packed size.
                val rect = if (offset < layout.layoutInput.text.text.length) {
                    layout.getBoundingBox(offset)
                } else if (offset != 0) {
                    layout.getBoundingBox(offset - 1)
                } else {
                    val size = k0.s1_2.b(layoutState.b, layoutState.g, layoutState.h)
                    Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                }
                requester.bringIntoView(rect)
                return Unit
            }
            3 -> {
                val viewModel = this.first as HomeViewModel
                val node = this.second as l1.r_2
                val target = l1.s_2.e(node).c
                val text = (this.fourth as MutableState<*>).value as String
                val count = ((this.fifth as MutableState<*>).value as Number).toInt()
                // The insert result is read as a Number and widened to Long before it reaches the
                // callback stored in third.
                val id = (viewModel.insert(target, text, count) as Number).toLong()
                (this.third as (Long) -> Any?).invoke(id)
                return Unit
            }
            // The move to the recycle bin (moved to MoveToRecycleBinTask, which RefreshAction2 launches).
            4 -> return MoveToRecycleBinTask(this.second as MessagesViewModel2, this.third as SnackbarHostState, this.fourth as ChatEventHandler, this.fifth as DateFormatter).invoke(receiver as CoroutineScope)
            // The drawer's pick (moved to drawerNavigate, which the home route runs).
            5 -> return drawerNavigate(this.first as DrawerState, this.second as String, this.third as String?, this.fourth as () -> Any?, this.fifth as (String) -> Any?)
            // The search (moved to QuerySearchTask, which the search route launches).
            6 -> return QuerySearchTask(this.first as String, this.third as SearchFilters, this.fourth as ChatViewModel, this.fifth as (Long) -> Any?, null, 6).invoke(receiver as CoroutineScope)
            7 -> {
                val context = this.first as Context
                val uri = this.second as Uri
                // The opening work runs on the IO dispatcher. A true result invokes third with
                // ValueMapper(4); false shows the handler's failureMessage.
                val opened = withContext(Dispatchers.IO, k0.j1_2(context, uri, null, 5)) as Boolean
                if (opened) {
                    (this.third as (ValueMapper) -> Any?).invoke(ValueMapper(4))
                } else {
                    val hostState = this.fourth as SnackbarHostState
                    hostState.showSnackbar((this.fifth as ChatEventHandler).failureMessage)
                }
                return Unit
            }
            8 -> {
                val store = this.fourth as FileStore
                val prefix = this.fifth as String
                // All file deletions, map updates and the persist call happen under the store
                // mutex, so two prefix deletions cannot interleave.
                store.mutex.withLock {
                    val files = store.directory.listFiles(PrefixFileFilter(prefix))
                    // A null listing skips file deletion, but the in-memory entries and keys are
                    // still pruned and persisted.
                    if (files != null) {
                        for (file in files) {
                            file.delete()
                            // The cache key is derived from each deleted file's name through D0.
                            store.cache.remove(j7.j_2.D0(file.name))
                        }
                    }
                    val entries = store.entries
                    entries.value = p6.a0_2.f0(prefix, entries.value as Map<*, *>)
                    val keys = store.keys
                    keys.value = (keys.value as Iterable<*>).filterNot { (it as String).startsWith(prefix) }
                    store.persist()
                }
                // revision is bumped outside the lock, and the value from before the increment is
                // returned. A revision of 4 returns 4 and leaves 5.
                val revision = store.revision
                val count = (revision.value as Number).toInt()
                revision.value = count + 1
                return count
            }
            9 -> {
                val scope = receiver as ProduceStateScope<*>
                val lifecycle = this.first as Lifecycle
                val state = this.third as Lifecycle.State
                // The block is built before the state check, so construction happens even when the
                // check throws.
                val block = b1.l2_2(this.fourth as CoroutineContext, this.fifth as Flow<*>, scope, null, 21)
                if (state == Lifecycle.State.INITIALIZED) throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                // A DESTROYED lifecycle returns immediately without ever running the block.
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    coroutineScope(androidx.lifecycle.m0_2(lifecycle, state, block, null) as suspend CoroutineScope.() -> Any?)
                }
                return Unit
            }
            10 -> {
                val session = this.fourth as t0.b_2
                val view = this.first as m2.p0_2
                val scope = receiver as CoroutineScope
                val handler = t0.i_2(view.d)
                val node = t0.o_2(view.d, t0.a_2(this.fifth as t0.j_2), handler)
                // The ChatMessageAction launch happens only when s0.c_2.a is true. It runs in the
                // receiver scope, so it is cancelled along with it.
                if (s0.c_2.a) {
                    scope.launch(block = ChatMessageAction(session, handler, null, 20))
                }
                (this.third as ((t0.o_2) -> Any?)?)?.invoke(node)
                // session.c holds node only while view.a suspends; the finally block clears it on
                // cancellation as well.
                session.c = node
                // Suspends until cancelled.
                return try {
                    view.a(node)
                } finally {
                    session.c = null
                }
            }
            11 -> {
                val finalVector = u.z0_2.s
                val transition = this.fifth as u.u1_2
                var velocity = u.z0_2.r
                val target = this.second
                val state = this.fourth as u.z0_2
                val current = state.b.value
                // When the target differs from the current value, the sequence restarts: progress
                // goes back to 0, the transition is retargeted at time 0, the old value is
                // recorded, and then the new target is stored.
                if (target != current) {
                    u.z0_2.l(state)
                    state.u(0.0f)
                    transition.p(target)
                    transition.n(0L)
                    state.i(current)
                    state.b.value = target
                }
                // The settled value d is read under the state.j lock.
                val settled = state.j.withLock { state.d }
                if (target != settled) {
                    // When l is Long.MIN_VALUE, o is passed to withFrameNanos of the current
                    // coroutine context's frame clock; otherwise p is called.
                    if (state.l == Long.MIN_VALUE) {
                        coroutineContext.monotonicFrameClock.withFrameNanos(state.o)
                    } else {
                        state.p()
                    }
                    u.z0_2.o(state)
                }
                val progress = state.h
                // If the value c already equals the target, nothing is animated.
                if (state.c.value == target) {
                    return Unit
                }
                // An animation record is needed only when progress is below 1. It is rebuilt when
                // absent or when it still carries a spec in b.
                if (progress.h() < 1.0f) {
                    var animation = state.n
                    if (animation == null || animation.b != null) {
                        val spec = animation?.b
                        if (animation != null && spec != null) {
                            velocity = spec.p(animation.a, animation.e, finalVector, animation.f ?: velocity) as u.l_2
                        } else if (animation != null && animation.a != 0L) {
                            val duration = animation.g
                            // Without a spec, velocity is 1 divided by the duration in seconds,
                            // using f when g is Long.MIN_VALUE. For example, 300000000 ns gives
                            // 0.3 s and a velocity of about 3.33. A zero or negative length keeps
                            // the default r.
                            val seconds = (if (duration == Long.MIN_VALUE) state.f else duration) / 1e9f
                            if (!(seconds <= 0.0f)) {
                                velocity = u.l_2(1.0f / seconds)
                            }
                        }
                        if (animation == null) {
                            animation = u.s0_2()
                        }
                        val initial = animation.e
                        animation.b = null
                        animation.c = false
                        animation.d = progress.h()
                        initial.e(progress.h(), 0)
                        val totalDuration = state.f
                        animation.g = totalDuration
                        animation.a = 0L
                        animation.f = velocity
                        // The remaining time scales with what is left: progress 0.25 over
                        // 400000000 ns gives h = 300000000.
                        animation.h = ((1.0 - progress.h()) * totalDuration).roundToLong()
                        state.n = animation
                    }
                }
                u.z0_2.m(state)
                state.i(target)
                u.z0_2.n(state)
                state.u(0.0f)
                return Unit
            }
            12 -> return processSelection(receiver)
            13 -> {
                val target = this.fourth as y.s_2
                val node = this.third as y.x_2
                val dragState = this.first as y.z2_2
                // e is assigned before the callback is built, so the callback and TaskAction both
                // see the new value.
                dragState.e = y.x_2.K0(node, target)
                val callback = d.f_2(node, dragState, this.fifth as Job, receiver as y.j2_2)
                dragState.a(callback, TaskAction(node, dragState, target, 7))
                return Unit
            }
            14 -> {
                val pointerScope = this.first as f2.z_2
                // The receiver scope, the two function values and fifth are all handed to y.v2_2.b
                // together with the pointer scope.
                y.v2_2.b(pointerScope, y.o0_2(receiver as CoroutineScope, this.third as Function3<*, *, *, *>, this.fourth as Function1<*, *>, this.fifth as y.u1_2, null))
                return Unit
            }
            else -> {
                val db: WorkDatabase = this.first as WorkDatabase_Impl
                val scope = receiver as CoroutineScope
                // A conflated channel keeps at most one pending signal, so a burst of change
                // notifications collapses into a single re-run. The initial trySend makes the
                // first query run without waiting for a change.
                val signal = Channel<Unit>(Channel.CONFLATED)
                val observer = u5.c_2(this.third as Array<String>, signal)
                signal.trySend(Unit)
                // A receiver context holding the key y4.o_2.d is rejected before any dispatcher is
                // created.
                if (scope.coroutineContext[y4.o_2.d] != null) {
                    throw ClassCastException()
                }
                val backingFields = db.j
                // The dispatcher is created once from db.b and cached in db.j under
                // "QueryDispatcher", so later calls reuse it.
                var dispatcher = backingFields["QueryDispatcher"]
                if (dispatcher == null) {
                    dispatcher = db.b.asCoroutineDispatcher()
                    backingFields.put("QueryDispatcher", dispatcher)
                }
                // results is a rendezvous channel. Each send waits until emitAll takes the value,
                // so the producer can never run ahead of the collector.
                val results = Channel<Any?>()
                scope.launch(dispatcher as CoroutineDispatcher, block = androidx.lifecycle.o0_2(db, observer, signal, this.fifth as u5.p_2, results, null, 7))
                (this.second as FlowCollector<Any?>).emitAll(results)
                return Unit
            }
        }
    }
}
