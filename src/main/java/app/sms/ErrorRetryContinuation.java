/*
 * Suspension state for BridgeLoader.load, keeping only the label and the last result between
 * resumes.
 */
package app.sms;

import bridge.BridgeLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorRetryContinuation extends ContinuationImpl {

    public final BridgeLoader owner;

    public int label;
    public Object result;

    public ErrorRetryContinuation(BridgeLoader bridgeLoader, Continuation continuation) {
        super(continuation);
        this.owner = bridgeLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR adds the sign bit and keeps the low bits, so 2 becomes -2147483646; load then
        // runs again with this object.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
