/*
 * Holds the resumption state for the suspending MessagesViewModel2.getVisibleItems: the last
 * result, a label and a Set kept across suspension.
 */
package app.ui;

import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultContinuation extends ContinuationImpl {

    public final MessagesViewModel2 owner;
    public Object result;
    public int label;
    public Set pending;

    public SuspendResultContinuation(MessagesViewModel2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before getVisibleItems is re-entered with this same object,
        // so that call can read back the stored result and the flagged label.
        label |= Integer.MIN_VALUE;

        return owner.getVisibleItems(this);
    }
}
