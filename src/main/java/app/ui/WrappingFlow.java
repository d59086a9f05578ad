/*
 * Feeds a StateFlow to a collector through a CollectorAdapter inserted between them. The kind only
 * picks the mode number handed to the adapter, so four modes share one class, and the adapter
 * decides what each mode does with values. Every branch starts the source collection with the
 * caller's continuation and then returns COROUTINE_SUSPENDED, whatever collect itself returned.
 */
package app.ui;

import app.di.CollectorAdapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Collects the source flow through a CollectorAdapter of the kind's mode. */
public final class WrappingFlow implements Flow {
    public final StateFlow sourceFlow;
    /**
     * Kinds 0, 1 and 2 select their own adapter modes; any other value falls to the default mode.
     */
    public final int kind;

    public WrappingFlow(StateFlow sourceFlow, int kind) {
        this.kind = kind;
        this.sourceFlow = sourceFlow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                CollectorAdapter adapter = new CollectorAdapter(collector, 3);
                sourceFlow.collect(adapter, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                CollectorAdapter adapter = new CollectorAdapter(collector, 4);
                sourceFlow.collect(adapter, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                CollectorAdapter adapter = new CollectorAdapter(collector, 19);
                sourceFlow.collect(adapter, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                CollectorAdapter adapter = new CollectorAdapter(collector, 20);
                sourceFlow.collect(adapter, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
