/*
 * Suspension state for SmsSyncManager.createMessages. It holds the message list, its iterator and
 * per-message values such as address, body, index, count and timestamp between resumes.
 */
package app.sms;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageStoreContinuation extends ContinuationImpl {

    public final SmsSyncManager owner;

    public List messages;
    public Iterator iterator;
    public String address;
    public int count;
    public long timestamp;
    public int index;
    public String body;
    public int label;
    public Object result;

    public MessageStoreContinuation(SmsSyncManager chatSession2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 goes on and the low bits stay, so 6 becomes -2147483642 before createMessages is
        // re-entered.
        label |= Integer.MIN_VALUE;
        return owner.createMessages(null, null, 0, 0L, this);
    }
}
