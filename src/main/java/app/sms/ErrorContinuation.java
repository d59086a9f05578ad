/*
 * Suspension state for SmsSyncManager.start, holding a Throwable and a flow reference between
 * resumes.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class ErrorContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int label;
    public Object result;
    public Throwable error;
    public Job flow;

    public ErrorContinuation(SmsSyncManager chatSession2, Continuation continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so 0 becomes Integer.MIN_VALUE; owner.start then receives
        // this same object back.
        label |= Integer.MIN_VALUE;
        return owner.start(this);
    }
}
