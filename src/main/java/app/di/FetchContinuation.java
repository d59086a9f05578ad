/*
 * Holds the resume state for Fetcher.fetch: invokeSuspend stores the result, sets the top bit of
 * label and calls fetch again with 0 and this continuation.
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core.NotificationHelper;

public final class FetchContinuation extends ContinuationImpl {
    public NotificationHelper notificationHelper;
    public Object result;
    public int label;
    public final Fetcher fetcher;

    public FetchContinuation(Fetcher fetcher, Continuation continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return fetcher.fetch(0, this);
    }
}
