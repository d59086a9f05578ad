/*
 * Suspension state for SmsSyncManager.publishRecords, keeping a group list and its start time across
 * resumes.
 */
package app.sms;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int label;
    public Object result;
    public ArrayList group;
    public long startTime;

    public GroupContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 and keeps the rest, so 4 becomes -2147483644; publishRecords then runs again
        // with this object.
        label |= Integer.MIN_VALUE;
        return owner.publishRecords(null, this);
    }
}
