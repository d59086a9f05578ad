/*
 * A Flow wrapper that gives every collection an ItemMatchingCollector, built around the downstream
 * collector and timeoutMillis, and runs the upstream flow into it.
 */
package app.sms;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TimeoutFlowCollector implements Flow {

    public final Flow upstream;
    public final long timeoutMillis;

    public TimeoutFlowCollector(StateFlow stateFlow, long j) {
        this.upstream = stateFlow;
        this.timeoutMillis = j;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A new delegate is made for each collect call, so separate collections never share one.
        ItemMatchingCollector delegate = new ItemMatchingCollector(flowCollector, timeoutMillis);
        Object result = upstream.collect(delegate, continuation);
        // COROUTINE_SUSPENDED must be returned unchanged so that the caller suspends; any other
        // completion maps to Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
