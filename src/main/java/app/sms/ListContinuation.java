/*
 * Suspension state for SmsSyncManager.diffMessages, holding an items list and a sorted ArrayList
 * across resumes.
 */
package app.sms;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int label;
    public Object result;
    public List items;
    public ArrayList sorted;

    public ListContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 is set, so 3 becomes -2147483645 before diffMessages is re-entered with 0L
        // and this object.
        label |= Integer.MIN_VALUE;
        return owner.diffMessages(0L, this);
    }
}
