/*
 * Holds the suspended state of SmsSyncManager.insertSent, and resumes it by calling insertSent again
 * with this object.
 */
package app.sms;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public long threadId;
    public int label;
    public Object result;
    public ArrayList conversations;

    public ConversationContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in Integer.MIN_VALUE, so label turns negative while its lower bits are kept; 1
        // becomes -2147483647.
        label |= Integer.MIN_VALUE;
        return owner.insertSent(null, this);
    }
}
