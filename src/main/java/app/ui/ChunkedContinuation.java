/*
 * Resumes HomeViewModel.sendMessages. invokeSuspend stores the resumed value in result and calls
 * sendMessages again with null, null and 0, passing itself as the last argument.
 */
package app.ui;

import java.util.ArrayList;

public final class ChunkedContinuation extends u6.c_2 {
    public Object result;
    public int label;
    public long total;
    public ArrayList items;
    public int index;
    public final HomeViewModel owner;

    public ChunkedContinuation(HomeViewModel homeViewModel, u6.c_2 continuation) {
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
