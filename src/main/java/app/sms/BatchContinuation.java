/*
 * Suspension state for SmsSyncManager.mergeThreads, keeping a batch list and its start time across
 * resumes.
 */
package app.sms;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int label;
    public Object result;
    public ArrayList batch;
    public long startTime;

    public BatchContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 is added, so 2 becomes -2147483646 before mergeThreads is re-entered with
        // this object.
        label |= Integer.MIN_VALUE;
        return owner.mergeThreads(null, this);
    }
}
