/*
 * The chat menu's view-model actions, by kind: 15 moves the thread's messages to the recycle bin
 * (ScheduledSuspendTask 16), then runs the callback (back).
 */
package app.actions;

import androidx.lifecycle.ScheduledSuspendTask;
import androidx.lifecycle.ViewModelKt;
import app.ui.ConversationViewModel;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionLambda implements Function0 {
    public final int kind;
    public final ConversationViewModel viewModel;
    public final Function0 callback;

    public ActionLambda(int kind, ConversationViewModel viewModel, Function0 callback) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // The launch goes on the view model's scope, so the task keeps running after the screen
        // that called this leaves, until the view model is cleared. With CoroutineStart.DEFAULT
        // the task is only scheduled, so invoke returns Unit at once, before any of the task's
        // work has run.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ScheduledSuspendTask(16, viewModel, callback));
        return Unit.INSTANCE;
    }
}
