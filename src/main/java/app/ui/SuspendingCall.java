/*
 * Carries the resumed result and state label used when re-entering BackupViewModel.restoreFromUri.
 */
package app.ui;

import kotlin.ResultForward;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


/** Continuation for BackupViewModel.restoreFromUri. */
public final class SuspendingCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final BackupViewModel owner;

    public SuspendingCall(BackupViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters restoreFromUri with null arguments; a
        // suspended marker is passed straight back, and any other output is wrapped in Result.
        this.label |= -2147483648;
        Object output = this.owner.restoreFromUri(null, null, null, this);
        if (output == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return output;
        }
        return ResultForward.box(output);
    }
}
