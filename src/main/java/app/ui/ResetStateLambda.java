/*
 * A zero-argument callback that launches a ScheduledSendJob for the captured ScheduledMessage on a
 * BackupViewModel's scope and then clears the given MutableState to null. Kind 0 builds the job
 * with 1 as its last argument, and any other kind uses 0.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.filter.ScheduledMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ResetStateLambda implements Function0 {
    public final BackupViewModel viewModel;
    public final ScheduledMessage request;
    public final MutableState state;
    public final int kind;

    public ResetStateLambda(BackupViewModel viewModel, ScheduledMessage request, MutableState state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.request = request;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledSendJob(this.viewModel, this.request, 1));
                // The state is cleared right after launch without waiting for the job, so anything
                // watching it sees null while the job may still be running.
                this.state.setValue(null);
                break;
            }
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledSendJob(this.viewModel, this.request, 0));
                this.state.setValue(null);
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
