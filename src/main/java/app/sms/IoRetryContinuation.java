/*
 * Suspension state for DataLoader.load, holding only the label and the last resume result.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class IoRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public IoRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the rest, so 8 becomes -2147483640; load then runs again
        // with this object.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
