/*
 * Resume object for FlowTransform.a: on resume it stores the passed result, sets the top bit of
 * label and calls transform.a again with itself.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationRunner extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform transform;

    public ContinuationRunner(FlowTransform transform, Continuation continuation) {
        super(continuation);
        this.transform = transform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.transform.a(null, this);
    }
}
