/*
 * Suspension state for DataLoader.load, carrying just the label and the last resume result.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class ReadRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public ReadRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds the sign bit only, so 6 becomes -2147483642; load then re-enters with this object.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
