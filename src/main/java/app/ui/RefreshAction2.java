/*
 * Starts a SuspendTask2, built from the view model, host state, handler and formatter, on the
 * given coroutine scope. The constructor used fixes kind. The one taking the state first gives
 * kind 0, which sets loading to false and always launches. The one taking the view model first
 * gives kind 1, which launches only when the settings state is enabled and otherwise sets loading
 * to true.
 */
package app.ui;

import app.actions.SuspendTask2;
import app.filter.SettingsState;

public final class RefreshAction2 implements b7.a_2 {
    // 0 always launches the task; otherwise it launches only when enabled.
    public final int kind;
    public final MessagesViewModel2 account;
    public final l7.t_2 scope;
    public final x0.d4_2 dispatcher;
    public final ChatEventHandler onDone;
    public final DateFormatter onError;
    public final b1.l1_2 loading;

    public RefreshAction2(b1.l1_2 mutableState, l7.t_2 coroutineScope, MessagesViewModel2 messagesViewModel2, x0.d4_2 hostState, ChatEventHandler chatEventHandler, DateFormatter dateFormatter) {
        this.kind = 0;
        this.loading = mutableState;
        this.scope = coroutineScope;
        this.account = messagesViewModel2;
        this.dispatcher = hostState;
        this.onDone = chatEventHandler;
        this.onError = dateFormatter;
    }

    public RefreshAction2(MessagesViewModel2 messagesViewModel2, l7.t_2 coroutineScope, x0.d4_2 hostState, ChatEventHandler chatEventHandler, DateFormatter dateFormatter, b1.l1_2 mutableState) {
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
                l7.v_2.u(this.scope, null, null, new SuspendTask2(this.account, this.dispatcher, this.onDone, this.onError, null), 3);
                return o6.p_2.a;
            default:
                // The enabled flag is read from account.settings.state at each invocation, not at
                // construction, so later calls follow the current setting.
                if (((SettingsState) this.account.settings.state.getValue()).enabled) {
                    // A new SuspendTask2 is built for every launch, with the same arguments as in
                    // kind 0.
                    l7.v_2.u(this.scope, null, null, new SuspendTask2(this.account, this.dispatcher, this.onDone, this.onError, null), 3);
                } else {
                    // When the setting is disabled, nothing is launched and the only effect is
                    // setting loading to true.
                    this.loading.setValue(Boolean.TRUE);
                }
                return o6.p_2.a;
        }
    }
}
