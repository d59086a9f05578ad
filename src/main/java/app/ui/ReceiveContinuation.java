/*
 * Resumes a suspended CollectorAdapter.emit: when resumed, it records the incoming result and
 * calls emit again with itself as the continuation.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import app.di.CollectorAdapter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation that stores the resume value and re-enters owner.emit. */
public final class ReceiveContinuation extends ContinuationImpl {
    public final CollectorAdapter owner;
    public Object result;
    public int coroutineState;

    public ReceiveContinuation(CollectorAdapter adapter,
            Continuation continuation) {
        super(continuation);
        this.owner = adapter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Stored before emit is re-entered, because emit is handed only null and this
        // continuation.
        this.result = result;
        // sign bit marks the call as a resumption
        this.coroutineState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
