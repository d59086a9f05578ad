/*
 * The collector FilteredFlow wraps around its downstream: each list the upstream emits goes on as
 * the entry of the session's thread, or null. Variant 1 looks up the thread in the conversation
 * list, variant 2 the thread's reminder. transform is the suspending emit; SuspendRetryContinuation
 * resumes it after the downstream's emit.
 */
package app.ui;

import app.filter.Conversation;
import app.filter.Reminder;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowTransform implements FlowCollector {
    public final FlowCollector downstream;
    public final ConversationViewModel session;
    public final int variant;

    public FlowTransform(FlowCollector downstream, ConversationViewModel session, int variant) {
        this.downstream = downstream;
        this.session = session;
        this.variant = variant;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return transform(value, continuation);
    }

    public final Object transform(Object value, Continuation continuation) {
        SuspendRetryContinuation frame;
        if (continuation instanceof SuspendRetryContinuation && (((SuspendRetryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendRetryContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendRetryContinuation(this, continuation);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                Object entry = null;
                for (Object item : (List) value) {
                    long threadId = variant == 1 ? ((Conversation) item).getThreadId() : ((Reminder) item).getThreadId();
                    if (threadId == session.getThreadId()) { entry = item; break; }
                }
                frame.label = 1;
                if (downstream.emit(entry, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED;
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
