/*
 * Suspension state for ItemMatchingCollector.emit; on resume it stores the result and calls emit
 * again with this object.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {
    public final ItemMatchingCollector owner;
    public int label;
    public Object result;

    public ChannelContinuation(ItemMatchingCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE keeps the low bits, so 7 becomes -2147483641.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
