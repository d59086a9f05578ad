/*
 * Flow that collects its upstream through a FlowTransform wrapped around the downstream collector
 * and the captured session; mode 0 selects transform variant 1, any other mode variant 2.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FilteredFlow implements Flow {
    public final ConversationViewModel session;
    public final int mode;
    public final Flow upstream;

    public FilteredFlow(StateFlow upstream, ConversationViewModel chatSession, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.session = chatSession;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        switch (this.mode) {
            case 0: {
                result = this.upstream.collect(new FlowTransform(collector, this.session, 1), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            }
            default: {
                result = this.upstream.collect(new FlowTransform(collector, this.session, 2), continuation);
                // Both branches end the same way: the COROUTINE_SUSPENDED marker is passed back
                // untouched so the caller can suspend, and any completed result is replaced by
                // Unit.INSTANCE.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
