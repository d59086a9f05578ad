/*
 * Suspension state for DataLoader.load, storing only the label and the value it was resumed with.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class DbRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public DbRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR turns label negative without changing its low bits, so 3 becomes -2147483645
        // before load runs again.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
