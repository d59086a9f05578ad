/*
 * Saved state of ConversationIndex.findIndexOrLoad; each resume calls that method again, passing 0
 * and this object.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {

    public final ConversationIndex owner;

    public int step;
    public int label;
    public Object result;

    public ProcessContinuation(ConversationIndex conversationIndex, ContinuationImpl continuation) {
        super(continuation);
        this.owner = conversationIndex;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the rest; a label of 3 becomes -2147483645.
        label |= Integer.MIN_VALUE;
        return owner.findIndexOrLoad(0, this);
    }
}
