/*
 * Suspension state for SmsSyncManager.sendSms, keeping key, value, count, flags, and start and end
 * times across resumes.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public int count;
    public long startTime;
    public int flags;
    public int label;
    public Object result;
    public String value;
    public long endTime;
    public String key;

    public PreferenceContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 leaves the lower bits intact, so 2 reads as -2147483646; sendSms is then
        // re-entered with this object.
        label |= Integer.MIN_VALUE;
        return owner.sendSms(null, null, 0, this);
    }
}
