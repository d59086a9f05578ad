/*
 * Suspension state for DataLoader.load, keeping no values beyond the label and the resume result.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class SyncRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public SyncRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so 7 becomes -2147483641; load then runs again with this
        // continuation.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
