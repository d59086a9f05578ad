/*
 * Resumes BackupViewModel.prepareBackup. invokeSuspend stores the resumed value and calls
 * prepareBackup again with itself. A COROUTINE_SUSPENDED result is passed through unchanged, and
 * any other result is wrapped in a new Result.
 */
package app.ui;

import kotlin.ResultForward;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    /**
     * invokeSuspend never touches label; the resumption bit goes into state instead.
     */
    public int label;
    public final BackupViewModel owner2;
    public Object value;
    public BackupViewModel owner;
    public int state;

    public SuspendContinuation(BackupViewModel backupViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = backupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        Object objPrepareBackup = this.owner2.prepareBackup(this);
        // The identity check against COROUTINE_SUSPENDED keeps that marker unwrapped, so callers
        // can still recognize it.
        return objPrepareBackup == CoroutineSingletons.COROUTINE_SUSPENDED ? objPrepareBackup : ResultForward.box(objPrepareBackup);
    }
}
