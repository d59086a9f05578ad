/*
 * Follows the same resume path as InitContinuation under a separate type: it stores the result,
 * sets label's top bit and calls run(null, this).
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncRunner runner;

    public RefreshContinuation(SyncRunner runner, Continuation continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return runner.run(null, this);
    }
}
