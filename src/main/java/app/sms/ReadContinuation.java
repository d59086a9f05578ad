/*
 * Suspension state for SmsSyncManager.sendMessages, keeping an items list between resumes.
 */
package app.sms;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public List items;
    public int label;
    public Object result;

    public ReadContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 is set, so 5 becomes -2147483643; sendMessages then runs again with this
        // object.
        label |= Integer.MIN_VALUE;
        return owner.sendMessages(null, this);
    }
}
