/*
 * Provides one Flow whose collect picks one of eight behaviours by the integer kind, casting the
 * stored upstream and downstream to the types that branch needs. The primary constructor accepts
 * any kind with any objects, so a caller must pair them correctly, and a mismatch fails only when
 * collect runs, as a ClassCastException. Kinds 5 to 7 treat upstream as an array of flows and pass
 * it to one shared call. Kinds 0 and 3, which nothing builds, are the library's onEach (the handler
 * sees each value before it goes on) and distinctUntilChangedBy (the callback gives each value's key).
 */
package app.ui

import bridge.BridgeCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import app.sms.SmsSyncManager
import app.sms.SuspendFlowAdapter

/**
 * One [Flow] implementation shared by several operators over upstream flows;
 * [kind] selects what [collect] does with [upstream] and [downstream].
 */
class FlowOperator : Flow<Any?> {

    /**
     * Values 0 to 6 have their own branch; every other value goes to the array branch at the end.
     */
    @JvmField
    val kind: Int

    @JvmField
    val upstream: Any?

    @JvmField
    val downstream: Any?

    constructor(kind: Int, upstream: Any?, downstream: Any?) {
        // No type checks happen here; the casts in collect are the only check.
        this.upstream = upstream
        this.downstream = downstream
        this.kind = kind
    }

    /**
     * Fixes kind 4, a single upstream paired with a two-argument function.
     */
    constructor(upstream: Flow<Any?>, downstream: Function2<Any?, Any?, Any?>) {
        this.upstream = upstream
        this.downstream = downstream
        this.kind = 4
    }

    /**
     * Fixes kind 7, which the else branch handles.
     */
    constructor(upstreams: Array<Flow<Any?>>, downstream: suspend (Array<Any?>) -> Any?) {
        this.upstream = upstreams
        this.downstream = downstream
        this.kind = 7
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val upstream = upstream as Flow<Any?>
                upstream.onEach(downstream as suspend (Any?) -> Unit).collect(collector)
            }
            1 -> {
                val upstream = upstream as Flow<Any?>
                val op = downstream as SmsSyncManager
                upstream.collect(BridgeCollector(1, collector, op))
            }
            2 -> {            // Re-collects the upstream after a failure while the predicate allows it
                val upstream = upstream as SuspendFlowAdapter
                val predicate = downstream as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // The first failure is checked with attempt 0, so a predicate that accepts attempt
                // < 2 allows two re-collections and rethrows the third error.
                upstream.retryWhen(predicate).collect(collector)
            }
            3 -> {
                // The last key is kept per collect call, so separate collections never share it.
                (upstream as Flow<Any?>).distinctUntilChangedBy(downstream as (Any?) -> Any?).collect(collector)
            }
            4 -> {
                val upstream = upstream as Flow<Any?>
                val op = downstream as Function2<Any?, Any?, Any?>
                upstream.collect(BridgeCollector(collector, op))
            }
            5 -> {
                val upstreams = upstream as Array<Flow<Any?>>
                val op = downstream as suspend (Any?, Any?, Any?) -> Any?
                combine(upstreams[0], upstreams[1], upstreams[2], op).collect(collector)
            }
            6 -> {
                val upstreams = upstream as Array<Flow<Any?>>
                val op = downstream as suspend (Any?, Any?, Any?, Any?) -> Any?
                combine(upstreams[0], upstreams[1], upstreams[2], upstreams[3], op).collect(collector)
            }
            else -> {
                val upstreams = upstream as Array<Flow<Any?>>
                val op = downstream as suspend (Array<Any?>) -> Any?
                combine(*upstreams, transform = op).collect(collector)
            }
        }
    }
}
