/*
 * Wraps a source chosen by kind as a Flow of Any?: kinds 0 and 1 re-emit a flow, 2 runs a builder
 * block, 3 relays a flow through a produced channel, and other kinds combine an array of flows.
 */
package app.sms

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.produceIn

internal class SuspendFlowAdapter(private val kind: Int, private val source: Any) : Flow<Any?> {
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)
    /**
     * The combine branch emits lists of the latest values once every flow has emitted.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) { when (kind) { 0 -> (source as Flow<Any?>).collect { collector.emit(it) }; 1 -> (source as Flow<Any?>).collect { collector.emit(it) }; 2 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector); 3 -> coroutineScope { collector.emitAll((source as Flow<Any?>).produceIn(this)) }; else -> { val flows = source as Array<Flow<Any?>>; combine(*flows) { values -> values.toList() }.collect(collector) } } }
}
