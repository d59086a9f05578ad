/*
 * Runs many unrelated suspending jobs through one resumable class. The instance's kind chooses
 * which body invokeSuspend executes, and target carries the object that body works on. Callers use
 * the instance as a two-argument function: invoke asks create for a fresh copy bound to the new
 * completion, then starts that copy with a successful Unit result. Before each suspending call, a
 * body writes a label into state and returns COROUTINE_SUSPENDED if the call suspends. Resumption
 * re-enters invokeSuspend with the call's outcome, and the body continues after the labelled call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.action

import android.widget.Magnifier
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClockForward
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.lifecycle.w0_2
import app.actions.i1_2
import core.AppContainer
import core.MappedFlow
import core.SettingsCollector
import ir.rentalix.app.MessagesApplication
import app.bridge.e1_2
import app.bridge.f1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineScopeKtForward
import kotlinx.coroutines.DelayKtForward
import kotlinx.coroutines.flow.FlowForward
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import lists.ListCollector
import lists.ListViewModel
import m2.j1_2
import m2.j2_2
import o7.m0_2
import u.z0_2
import ui.EventSink
import ui.MainViewModel
import ui.RefreshViewModel
import w.r0_2
import w.t0_2
import x0.k1_2
import x0.q4_2
import x0.z3_2

/**
 * Several coroutine bodies share this class: [kind] picks the body and [state] holds the resume point.
 * For kind 1, [state] holds the index passed to the constructor.
 */
@OptIn(ExperimentalComposeApi::class)
internal class SuspendTask : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Fixed at construction. Both create and invokeSuspend branch on it, and create gives the copy
     * the same kind; create turns any value outside 0..24 into 25.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected body operates on. For kind 24, create fills it from the lambda's
     * argument instead. For kind 15 it holds the wrapped one-argument block.
     */
    @JvmField
    var target: Any? = null

    /**
     * Starts at 0, meaning the body has not run yet. Bodies write 1 or 2 just before a suspending
     * call, so the next invokeSuspend skips past that call. Any other value on re-entry throws
     * IllegalStateException.
     */
    @JvmField
    var state: Int = 0

    /**
     * Only this constructor yields kind 24. Its target stays null until create copies the lambda
     * argument into it.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        kind = 24
    }

    /**
     * Wraps a one-argument suspending block that kind 15 later calls with this instance as its
     * continuation. The cast requires the block to be a SuspendLambda.
     */
    constructor(block: (Any?) -> Any?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 15
        target = block as SuspendLambda
    }

    /**
     * Kind 1 runs to completion without suspending, so state is free to carry the index instead of
     * a resume label.
     */
    constructor(scrollState: f0.w_2, index: Int, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        target = scrollState
        state = index
    }

    /**
     * General form for kinds whose only input is the target object.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a new instance with the same kind and target, bound to the given completion. Each
     * invoke therefore runs with its own state starting at 0; only kind 1 starts with its index
     * there. Only kind 24 uses the value argument; all other kinds ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val c = completion as Continuation<Any?>
        return when (kind) {
            0 -> SuspendTask(target as PendingAction, c, 0)
            // Passing state keeps the index that kind 1 stores there.
            1 -> SuspendTask(target as f0.w_2, state, c)
            2 -> SuspendTask(target as SuspendingPointerInputModifierNodeImpl, c, 2)
            3 -> SuspendTask(target as u5.e_2, c, 3)
            4 -> SuspendTask(target as MessagesApplication, c, 4)
            5 -> SuspendTask(target as t0.f_2, c, 5)
            6 -> SuspendTask(target as f1_2, c, 6)
            7 -> SuspendTask(target as ListViewModel, c, 7)
            8 -> SuspendTask(target as r1_2, c, 8)
            9 -> SuspendTask(target as MainViewModel, c, 9)
            10 -> SuspendTask(target as l1_2, c, 10)
            11 -> SuspendTask(target as RefreshViewModel, c, 11)
            12 -> SuspendTask(target as m5.x_2, c, 12)
            13 -> SuspendTask(target as EventSink, c, 13)
            14 -> SuspendTask(target as z0_2, c, 14)
            // Routes through the block constructor, which sets kind 15 itself.
            15 -> SuspendTask((target as SuspendLambda) as (Any?) -> Any?, c)
            16 -> SuspendTask(target as w.x_2, c, 16)
            17 -> SuspendTask(target as w.y_2, c, 17)
            18 -> SuspendTask(target as w.d0_2, c, 18)
            19 -> SuspendTask(target as r0_2, c, 19)
            20 -> SuspendTask(target as x0.d0_2, c, 20)
            21 -> SuspendTask(target as k1_2, c, 21)
            22 -> SuspendTask(target as q4_2, c, 22)
            23 -> SuspendTask(target as v0.g0_2, c, 23)
            // The fresh task's target becomes the invocation argument, which the kind 24 body then
            // reads as its scope.
            24 -> {
                val task = SuspendTask(2, c)
                task.target = value
                task
            }
            else -> SuspendTask(target as x4.a_2, c, 25)
        } as Continuation<Unit>
    }

    /**
     * p1 is the lambda argument, used only by kind 24, and p2 is the completion. Each call runs a
     * fresh copy from create, starting it with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                // Kind 1 has no suspension point, so the copy's return value is dropped and Unit
                // is returned directly.
                val task = create(p1, p2 as Continuation<*>) as SuspendTask
                val unit = Unit
                task.invokeSuspend(Result.success(unit))
                return unit
            }
            // For these two kinds the copy's return value is not passed on, and the caller always
            // receives COROUTINE_SUSPENDED.
            8, 19 -> {
                (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            else -> return (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Dispatches on kind. In every body, state 0 means first entry, and a nonzero label means a
     * resumption carrying the suspended call's outcome. throwOnFailure rethrows that outcome if it
     * is a failure.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Reached after perform completes. A failure from perform is rethrown here;
                    // otherwise the body ends with Unit.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val action = target as PendingAction
                    this.state = 1
                    // perform receives this instance as its continuation, so if it suspends, its
                    // later completion re-enters this body with label 1.
                    val value = action.perform(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                val scrollState = target as f0.w_2
                // Here state holds the target index, not a resume label.
                val index = this.state
                val position = scrollState.d
                // The reset step runs unless the current values already equal (index, 0). With
                // index 4, stored values 4 and 0 skip it, while 4 and 12, or 3 and 0, run it.
                if (position.b.h() != index || position.c.h() != 0) {
                    val prefetch = scrollState.m
                    prefetch.d()
                    prefetch.b = null
                }
                // Writes (index, 0) and clears e whether or not the reset step ran.
                position.a(index, 0)
                position.e = null
                // When j is null, no further call is made and the body ends.
                val remeasurement = scrollState.j
                if (remeasurement != null) {
                    remeasurement.k()
                }
                return Unit
            }
            2 -> {
                val node = target as SuspendingPointerInputModifierNodeImpl
                val label = this.state
                if (label != 0) {
                    // This body writes label 2, but label 1 is also accepted as a finished
                    // resumption.
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val handler: PointerInputEventHandler = node.pointerInputEventHandler
                    // Set before the handler starts so that a later resume lands in the completed
                    // branch.
                    this.state = 2
                    // Runs the handler's suspending invoke with the node as its pointer input scope.
                    val block: suspend PointerInputScope.() -> Unit = { with(handler) { invoke() } }
                    // Starts the block immediately with node as receiver and this as completion.
                    // If the block finishes without suspending, the body returns Unit at once.
                    val value = block.startCoroutineUninterceptedOrReturn(node, this as Continuation<Unit>)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            3 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val animatable = (target as u5.e_2).c as u.k_2
                    val initial = 0.0f
                    // Built from the arguments 0, 400, 0.5 and 1, then passed as the spec to the
                    // call below.
                    val spec = u.d_2.p(0.0f, 400.0f, 0.5f, 1)
                    this.state = 1
                    // Passes the target value 0 and the flag true along with the spec. On
                    // resumption the body ends with Unit.
                    val value = u.d_2.h(animatable, initial, spec, true, null, this, 8)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            4 -> {
                val application = target as MessagesApplication
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val settings = application.contacts
                    val values = settings.settingsFlow
                    // The settings values pass through MappedFlow with argument 1 and then through
                    // distinctUntilChanged before collection.
                    val flow = MappedFlow(values, 1).distinctUntilChanged()
                    val collector = SettingsCollector(application)
                    this.state = 1
                    // SettingsCollector receives what the resulting flow emits. If the call
                    // suspends, the body waits at label 1 until the call completes.
                    val value = FlowForward.collect(flow, collector, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                val label = this.state
                // Stays Unit unless the call below suspends.
                var outcome: Any = Unit
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val source = target as t0.f_2
                    this.state = 1
                    val value = CoroutineScopeKtForward.coroutineScope(androidx.lifecycle.q_2(source, null, 11), this)
                    // True only when the call returned COROUTINE_SUSPENDED; for any other value
                    // the inner expression yields outcome, which is Unit. So an immediate return
                    // makes the body return Unit, whatever value the call produced.
                    if ((if (value !== COROUTINE_SUSPENDED) outcome else value) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            6 -> {
                val label = this.state
                val outcome: Any
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = Unit
                } else {
                    result.throwOnFailure()
                    val owner = target as f1_2
                    this.state = 1
                    // A fresh list from r.e0_2 is handed to the collector together with the owner.
                    val list = r.e0_2()
                    val flow = owner.a.a
                    val collector = e1_2(0, list, owner)
                    // The call's return value is not inspected. The body reports
                    // COROUTINE_SUSPENDED on first entry and Unit after resumption.
                    m0_2.k(flow, collector, this)
                    outcome = COROUTINE_SUSPENDED
                }
                return outcome
            }
            7 -> {
                val viewModel = target as ListViewModel
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The cast throws ClassCastException if container is not an AppContainer.
                    val updates = (viewModel.container as AppContainer).repository().updates
                    // The updates pass through this chain: MappedFlow with argument 2, then
                    // distinctUntilChanged, then MappedFlow with argument 15, then debounce with 400.
                    val distinct = MappedFlow(updates, 2).distinctUntilChanged()
                    val debounced = MappedFlow(distinct, 15).debounce(400L)
                    val collector = ListCollector(0, viewModel)
                    this.state = 1
                    // ListCollector, built with 0 and the view model, receives the chain's output.
                    // The body resumes at label 1 only when this call completes.
                    val value = FlowForward.collect(debounced, collector, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            8 -> {
                val counter = target as MutableIntState
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // A resumption means one wait completed, so the counter rises by one before
                    // the next wait begins.
                    counter.intValue = counter.intValue + 1
                } else {
                    result.throwOnFailure()
                }
                // Never exits normally. The body leaves only by returning COROUTINE_SUSPENDED or
                // by rethrowing a failed result on resumption.
                while (true) {
                    this.state = 1
                    // Waits with argument 5000 under label 1. If the call returns without
                    // suspending, the increment happens in this loop instead of on resume. Either
                    // way, starting from 0, three completed waits leave intValue at 3.
                    val value = DelayKtForward.delay(5000L, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    counter.intValue = counter.intValue + 1
                }
            }
            9 -> {
                val viewModel = target as MainViewModel
                // Both repositories are re-read from the view model on every entry, because locals
                // do not survive a suspension.
                val secondary = viewModel.secondaryRepository
                val primary = viewModel.primaryRepository
                val label = this.state
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Label 2 means the secondary load finished, which is the last step.
                        result.throwOnFailure()
                        return Unit
                    }
                    // Label 1 means the primary load finished, so execution falls through to the
                    // secondary check.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Loads primary only when its cache list is empty. If both lists are empty,
                    // there are up to two suspensions (labels 1 then 2). If primary is full and
                    // secondary empty, only label 2 is used.
                    if ((primary.cache.items.value as List<*>).isEmpty()) {
                        this.state = 1
                        if (primary.load(this) === suspended) {
                            return suspended
                        }
                    }
                }
                if ((secondary.cache.items.value as List<*>).isEmpty()) {
                    this.state = 2
                    if (secondary.load(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            10 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    this.state = 1
                    // Waits with argument 350. Once the call completes, whether immediately or on
                    // resumption, an empty string is passed to the target's setValue.
                    val value = DelayKtForward.delay(350L, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (target as MutableState<Any?>).value = ""
                return Unit
            }
            11 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val synchronizer = (target as RefreshViewModel).synchronizer
                    this.state = 1
                    // sync gets this instance as its continuation, and the body finishes with Unit
                    // once sync returns or resumes it.
                    val value = synchronizer.sync(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            12 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val owner = target as m5.x_2
                    // The cast throws if owner.e is not a u5.c_2.
                    val store = owner.e as u5.c_2
                    // w0_2 is created with 24 and the owner and handed to store.y along with this
                    // continuation.
                    val transform = w0_2(24, owner)
                    this.state = 1
                    val value = store.y(transform, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            13 -> {
                val label = this.state
                var outcome: Any = Unit
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val sink = target as EventSink
                    this.state = 1
                    // Sends the constant p7.r_2.d. The outcome follows the same rule as kind 5:
                    // COROUTINE_SUSPENDED only if the send suspended, otherwise Unit.
                    val value = sink.send(p7.r_2.d, this)
                    if ((if (value !== COROUTINE_SUSPENDED) outcome else value) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            14 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val animation = target as z0_2
                    this.state = 1
                    // Calls z0_2.m with the target and this continuation, finishing with Unit
                    // afterwards.
                    val value = z0_2.m(animation, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            15 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val block = target as SuspendLambda
                    this.state = 1
                    // The block gets this instance as its completion, so its result resumes this
                    // body at label 1.
                    val value = (block as (Any?) -> Any?).invoke(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            16 -> {
                val node = target as w.x_2
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The wait length comes from the node via l2.f_2.i with key j1_2.s, cast to
                    // j2_2. The cast throws if the lookup returns another type.
                    val timeout = (l2.f_2.i(node, j1_2.s) as j2_2).c()
                    this.state = 1
                    val value = DelayKtForward.delay(timeout, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // O is read after the wait, so whatever callback is set at that moment is what
                // runs. A null callback means nothing runs.
                val callback = node.O
                if (callback != null) {
                    callback.invoke()
                }
                return Unit
            }
            17 -> {
                val label = this.state
                val outcome: Any
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = Unit
                } else {
                    result.throwOnFailure()
                    // Three fresh t_2 holders are shared with the collector along with the node.
                    val first = kotlin.jvm.internal.t_2()
                    val second = kotlin.jvm.internal.t_2()
                    val third = kotlin.jvm.internal.t_2()
                    val node = target as w.y_2
                    val flow = node.r.a
                    val collector = k0.f0_2(first, second, third, node, 2)
                    this.state = 1
                    // As in kind 6, the body reports COROUTINE_SUSPENDED without checking the
                    // call's return value, and finishes with Unit when resumed.
                    m0_2.k(flow, collector, this)
                    outcome = COROUTINE_SUSPENDED
                }
                return outcome
            }
            18 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val node = target as w.d0_2
                    this.state = 1
                    val value = d2.c_2.j(node, null, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            19 -> {
                val node = target as r0_2
                val label = this.state
                val suspended = COROUTINE_SUSPENDED
                // Handles entry. Label 1 skips straight to the loop. Label 2 first updates the
                // magnifier that followed the frame wait, then waits on the channel once before
                // reaching the loop.
                run l1@{
                    if (label != 0) {
                        if (label == 1) {
                            result.throwOnFailure()
                            return@l1
                        }
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        // w_3 is re-read because it may have become null while suspended.
                        val magnifier = node.w_3
                        if (magnifier != null) {
                            (magnifier.e as Magnifier).update()
                        }
                    } else {
                        result.throwOnFailure()
                    }
                    val channel = node.B
                    if (channel != null) {
                        this.state = 1
                        // Suspending here stores label 1, so the next resume jumps straight into
                        // the loop.
                        if (channel.u(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Each pass does two waits, each under its own label so resumption continues at
                // the right half. It first waits on a frame-based call and updates the magnifier
                // while w_3 is set. It then waits on the channel while B is set.
                while (true) {
                    if (node.w_3 != null) {
                        val frameCallback = u4.o_2(6)
                        this.state = 2
                        // The i1_2 wrapper around the u4.o_2 callback is passed to o on an object
                        // obtained from this coroutine's context.
                        if (MonotonicFrameClockForward.withFrameNanos(context.monotonicFrameClock, i1_2(frameCallback, 0), this) === suspended) {
                            break
                        }
                        val magnifier = node.w_3
                        if (magnifier != null) {
                            (magnifier.e as Magnifier).update()
                        }
                    }
                    val channel = node.B
                    if (channel != null) {
                        this.state = 1
                        if (channel.u(this) === suspended) {
                            break
                        }
                    }
                }
                // Reached only after a wait has suspended; apart from rethrown failures the body
                // has no other exit.
                return suspended
            }
            20 -> {
                val sheet = target as x0.d0_2
                val label = this.state
                var outcome: Any = Unit
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // When u is set, t.g(1) runs before the target offset is chosen.
                    if (sheet.u) {
                        sheet.t.g(1)
                    }
                    val anchoredState = sheet.t
                    val spec = sheet.w
                    this.state = 1
                    // Picks d when a.b() returns 0 and e otherwise, then converts it with h. For
                    // example, a.b() of 0 selects d.
                    val offset = anchoredState.h(if (anchoredState.a.b() == 0) anchoredState.d else anchoredState.e)
                    val mutator = anchoredState.g
                    val block = x0.j_2(anchoredState, offset, spec, null, 1)
                    // Runs the block through mutator g with PreventUserInput priority. The outcome
                    // follows the same rule as kind 5: COROUTINE_SUSPENDED only if the call
                    // suspended, otherwise Unit.
                    val value = mutator.b(t0_2.PreventUserInput, block, this)
                    if ((if (value !== COROUTINE_SUSPENDED) outcome else value) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            21 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val animatable = (target as k1_2).e
                    val initial = 0.0f
                    this.state = 1
                    // Passes 0 as the target value, with null for the next two arguments.
                    val value = u.c_2.c(animatable, initial, null, null, this, 14)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            22 -> {
                val label = this.state
                val outcome: Any
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = Unit
                } else {
                    result.throwOnFailure()
                    // One shared t_2 holder goes to the collector with the node; e1_2 receives 9
                    // here, where kind 6 passes 0.
                    val ref = kotlin.jvm.internal.t_2()
                    val node = target as q4_2
                    val flow = node.r.a
                    val collector = e1_2(9, ref, node)
                    this.state = 1
                    m0_2.k(flow, collector, this)
                    outcome = COROUTINE_SUSPENDED
                }
                return outcome
            }
            23 -> {
                val label = this.state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The v0.g0_2 target is invoked directly with this continuation.
                    val block = target as v0.g0_2
                    this.state = 1
                    val value = block.invoke(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            24 -> {
                val label = this.state
                // Both paths read the scope from target. The loop stores it back before each wait,
                // so a resumed call finds it there.
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = target as CoroutineScope
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    scope = target as CoroutineScope
                }
                // Loops while scope's context is active. If it reports false on first
                // entry, the body returns Unit without waiting.
                while (scope.coroutineContext.isActive) {
                    val frameCallback = u4.o_2(6)
                    this.target = scope
                    this.state = 1
                    // Uses the same context-based frame call as kind 19, but passes the u4.o_2
                    // callback directly. If the call returns without suspending, the loop
                    // condition is checked again.
                    val value = MonotonicFrameClockForward.withFrameNanos(context.monotonicFrameClock, frameCallback, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                // Serves kind 25, which create also assigns to every kind outside 0..24.
                val label = this.state
                var value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // Unlike the other bodies, this one returns the resumed value itself instead
                    // of Unit.
                    value = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val channel = (target as x4.a_2).f as n7.h_2
                    this.state = 1
                    // z3_2 is built from the channel with null and 1. A non-suspending return
                    // value is passed straight through as the body's result.
                    value = CoroutineScopeKtForward.coroutineScope(z3_2(channel, null, 1), this)
                    if (value === COROUTINE_SUSPENDED) {
                        value = COROUTINE_SUSPENDED
                    }
                }
                return value
            }
        }
    }
}
