/*
 * Suspension state for SmsSyncManager.resend, keeping a message, a timestamp and a step counter
 * between resumes.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.filter.Message;

public final class RefreshContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int step;
    public int label;
    public Object result;
    public Message message;
    public long timestamp;

    public RefreshContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 of label without touching the low bits, then re-enters resend with 0L, 0 and
        // this object.
        label |= Integer.MIN_VALUE;
        return owner.resend(0L, 0, this);
    }
}
