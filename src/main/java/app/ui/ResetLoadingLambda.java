/*
 * A zero-argument callback that starts a BackupJob on a BackupViewModel's coroutine scope and then
 * sets the given MutableState to false. Every value of kind runs these same two steps.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ResetLoadingLambda implements Function0 {
    public final BackupViewModel viewModel;
    public final MutableState loadingState;

    public final int kind;

    public ResetLoadingLambda(BackupViewModel viewModel, MutableState loadingState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.loadingState = loadingState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // launch does not wait for the job to complete, so loadingState is set to false
                // while the job may still be running.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupJob(this.viewModel, null, 1));
                this.loadingState.setValue(false);
                break;
            }
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupJob(this.viewModel, null, 1));
                this.loadingState.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
