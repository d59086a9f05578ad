/*
 * Suspension state for DataLoader.load, keeping nothing beyond the label and the resume result.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class NetRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public NetRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Turning on the top bit keeps the low bits, so 1 becomes -2147483647; load is then called
        // again with this.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
