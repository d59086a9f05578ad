/*
 * Resumes HomeViewModel.sendMessages. invokeSuspend stores the resumed value in result and calls
 * sendMessages again with null, null and 0, passing itself as the last argument.
 */
package app.ui;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChunkedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public long total;
    public ArrayList items;
    public int index;
    public final HomeViewModel owner;

    public ChunkedContinuation(HomeViewModel homeViewModel, Continuation continuation) {
        super(continuation);
        this.owner = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendMessages(null, null, 0, this);
    }
}
