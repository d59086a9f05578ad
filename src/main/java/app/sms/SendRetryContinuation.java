/*
 * Suspension state for DataLoader.load, holding only label and result between resumes.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.DataLoader;

public final class SendRetryContinuation extends ContinuationImpl {

    public final DataLoader owner;

    public int label;
    public Object result;

    public SendRetryContinuation(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 and keeps the rest, so 5 becomes -2147483643 before load is called again
        // with this.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
