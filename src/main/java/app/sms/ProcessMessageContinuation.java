/*
 * Suspension state for the static SmsSyncManager.retryMessage, keeping a message, an address, a
 * timestamp and a step between resumes.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.filter.Message;

public final class ProcessMessageContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int step;
    public int label;
    public Object result;
    public Message message;
    public String address;
    public long timestamp;

    public ProcessMessageContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // retryMessage is static, so the owner session is passed first, then 0L and this
        // continuation.
        return SmsSyncManager.retryMessage(owner, 0L, this);
    }
}
