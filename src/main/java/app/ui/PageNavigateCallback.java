/*
 * Single-argument callback that takes a date in milliseconds and schedules message deletion
 * through ChatActions.scheduleDeleteMessage. It passes the store's context and the retention count
 * read from the current SettingsState. It then launches a PrefetchCoroutine on the captured scope.
 */
package app.ui;

import app.core.ChatActions;
import app.filter.SettingsState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PageNavigateCallback implements Function1 {

    public final ConversationViewModel store;
    public final CoroutineScope scope;
    public final SnackbarHostState navigator;

    public final AppStrings host;

    public final MutableState state;

    public PageNavigateCallback(ConversationViewModel committee, CoroutineScope coroutineScope, MutableState value, SnackbarHostState navigator, AppStrings backHandler) {
        this.store = committee;
        this.scope = coroutineScope;
        this.state = value;
        this.navigator = navigator;
        this.host = backHandler;
    }
    @Override
    public final Object invoke(Object p1) {


        long newDateMillis;
        int retentionDays;
        // Any Number is accepted, so Integer and Long both work. A non-Number throws
        // ClassCastException, and a null throws NullPointerException.
        newDateMillis =  (((Number)p1)).longValue();
        SettingsState settings = (SettingsState) this.state.getValue();
        retentionDays = settings.getDeleteDelayMinutes();
        // The settings are read at call time, not at construction, so the latest retention value
        // is used. The scheduling call returns before the coroutine is launched.
        ChatActions.INSTANCE.scheduleDeleteMessage(this.store.getContext(), newDateMillis, retentionDays);
        PrefetchCoroutine action = new PrefetchCoroutine(navigator, host, null, 7);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
        return Unit.INSTANCE;
    }

}
