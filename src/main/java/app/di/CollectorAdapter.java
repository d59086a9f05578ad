/*
 * The collector WrappingFlow puts between a StateFlow and its downstream. Its modes (3, 4, 19 and
 * 20, one per WrappingFlow kind) each hand the value on to the downstream as it is; nothing in the
 * tree gives one of them another step. ReceiveContinuation is emit's state machine: label 1 is the
 * return after the downstream's emit suspended.
 */
package app.di;

import app.ui.ReceiveContinuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorAdapter implements FlowCollector {
    public final FlowCollector downstream;
    public final int mode;

    public CollectorAdapter(FlowCollector downstream, int mode) {
        this.downstream = downstream;
        this.mode = mode;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        ReceiveContinuation frame;
        if (continuation instanceof ReceiveContinuation && (((ReceiveContinuation) continuation).coroutineState & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveContinuation) continuation;
            frame.coroutineState -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveContinuation(this, continuation);
        }
        switch (frame.coroutineState) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.coroutineState = 1;
                if (downstream.emit(value, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED;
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
