/*
 * Starts the move to the recycle bin (SuspendTask2 kind 4, MoveToRecycleBinTask), built from the
 * view model, host state, handler and formatter, on the given coroutine scope. The constructor used
 * fixes kind. The one taking the state first gives kind 0, which sets loading to false and always
 * launches. The one taking the view model first gives kind 1, which launches only when the settings
 * ask no confirmation before a delete and otherwise sets loading (the confirmation) to true.
 */
package app.ui;

import app.actions.MoveToRecycleBinTask;
import app.filter.SettingsState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshAction2 implements Function0 {
    // 0 always launches the task; otherwise it launches only when no confirmation is asked.
    public final int kind;
    public final MessagesViewModel2 account;
    public final CoroutineScope scope;
    public final SnackbarHostState dispatcher;
    public final AppStrings onDone;
    public final DateFormatter onError;
    public final MutableState loading;

    public RefreshAction2(MutableState mutableState, CoroutineScope coroutineScope, MessagesViewModel2 messagesViewModel2, SnackbarHostState hostState, AppStrings chatEventHandler, DateFormatter dateFormatter) {
        this.kind = 0;
        this.loading = mutableState;
        this.scope = coroutineScope;
        this.account = messagesViewModel2;
        this.dispatcher = hostState;
        this.onDone = chatEventHandler;
        this.onError = dateFormatter;
    }

    public RefreshAction2(MessagesViewModel2 messagesViewModel2, CoroutineScope coroutineScope, SnackbarHostState hostState, AppStrings chatEventHandler, DateFormatter dateFormatter, MutableState mutableState) {
        this.kind = 1;
        this.account = messagesViewModel2;
        this.scope = coroutineScope;
        this.dispatcher = hostState;
        this.onDone = chatEventHandler;
        this.onError = dateFormatter;
        this.loading = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // loading is set to false before the launch is requested.
                this.loading.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MoveToRecycleBinTask(this.account, this.dispatcher, this.onDone, this.onError));
                return Unit.INSTANCE;
            default:
                // The flag is read from account.settings at each invocation, not at construction,
                // so later calls follow the current setting.
                if (!((SettingsState) this.account.getSettings().getValue()).getRequireConfirmBeforeDelete()) {
                    // A new task is built for every launch, with the same arguments as in
                    // kind 0.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MoveToRecycleBinTask(this.account, this.dispatcher, this.onDone, this.onError));
                } else {
                    // When the setting is disabled, nothing is launched and the only effect is
                    // setting loading to true.
                    this.loading.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
