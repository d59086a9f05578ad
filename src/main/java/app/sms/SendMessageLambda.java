/*
 * Two-argument suspend block that sends one message through the owner's permissionPolicy. Each
 * create call builds a new instance that carries the same owner, address, body, thread id, subId
 * and timestamp. invoke runs that copy's invokeSuspend at once. The first argument to create and
 * to invoke is never read.
 */
package app.sms;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SendMessageLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SmsSyncManager owner;
    public final String address;
    public final String body;
    public final long threadId;
    public final int subId;
    public final long timestamp;

    public SendMessageLambda(SmsSyncManager chatSession2, String address, String body, long threadId, int subId, long timestamp, Continuation continuation) {
        super(2, continuation);
        this.owner = chatSession2;
        this.address = address;
        this.body = body;
        this.threadId = threadId;
        this.subId = subId;
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int sim = subId;
        long ts = timestamp;
        return new SendMessageLambda(owner, address, body, threadId, sim, ts, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Going through create gives every call its own instance, so no run reuses another run's
        // state.
        return ((SendMessageLambda) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SmsContext context = owner.permissionPolicy;
        int sim = subId;
        long ts = timestamp;
        // The fixed values 4 and true are passed along with the captured values, and whatever send
        // returns becomes this block's result.
        return context.send(address, body, threadId, 4, true, sim, ts);
    }
}
