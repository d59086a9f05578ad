/*
 * Continuation for a suspending FlowTransform.transform call. On resumption it stores the incoming
 * result, sets the sign bit of label while keeping its other bits, and calls owner.transform
 * again, passing itself.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendRetryContinuation extends ContinuationImpl{
    public int label;
    public Object result;
    public final FlowTransform owner;

    public SuspendRetryContinuation(FlowTransform receive, Continuation function2) {
        super(function2);
        this.owner = receive;
    }
    @Override

    public final Object invokeSuspend(Object o) {
        this.result = o;
        int i = this.label;
        label = i | Integer.MIN_VALUE;
        return this.owner.transform(null, this);
    }

}
