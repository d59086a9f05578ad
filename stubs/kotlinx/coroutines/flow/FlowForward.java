package kotlinx.coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Forwards to the suspend Flow.collect for Kotlin state machines that pass their continuation. */
public final class FlowForward {
    public static <T> Object collect(Flow<? extends T> flow, FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return ((Flow<T>) flow).collect(collector, continuation);
    }
}
