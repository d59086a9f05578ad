/*
 * Decides on each invoke whether a send is already due by comparing scheduledAt with the wall
 * clock. A due time launches PrefetchCoroutine in the captured scope with appContext and
 * queueHost. A future time reads the current body and interval from the two MutableStates and
 * hands them, with the timestamp, to onSend. Nothing is cached, so both states are read at the
 * moment of invoke, not at construction.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.filter.RepeatInterval;
import kotlin.Unit;
import androidx.compose.material3.SnackbarHostState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Handles scheduled send: immediate if due, otherwise schedules for later. */
public final class ScheduledSend implements Function0 {
    public final long scheduledAt;
    public final CoroutineScope scope;
    public final Function3 onSend;
    public final boolean usePriority;
    public final SnackbarHostState appContext;
    public final AppStrings queueHost;
    public final MutableState bodyState;
    public final MutableState priorityState;

    public ScheduledSend(long scheduledAt, CoroutineScope scope,
            Function3 onSend, boolean usePriority,
            SnackbarHostState appContext, AppStrings queueHost,
            MutableState bodyState, MutableState priorityState) {
        this.scheduledAt = scheduledAt;
        this.scope = scope;
        this.onSend = onSend;
        this.usePriority = usePriority;
        this.appContext = appContext;
        this.queueHost = queueHost;
        this.bodyState = bodyState;
        this.priorityState = priorityState;
    }

    @Override
    public Object invoke() {
        // Equality counts as due, so a time of exactly now is never passed to onSend.
        if (scheduledAt <= System.currentTimeMillis()) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine(appContext, queueHost, null, 29));
        } else {
            Long at = Long.valueOf(scheduledAt);
            String body = StringsKt.trim(
                    (CharSequence) (String) bodyState.getValue()).toString();
            // Without usePriority the priorityState value is ignored and RepeatInterval.NONE is
            // sent.
            RepeatInterval interval = usePriority
                    ? (RepeatInterval) priorityState.getValue()
                    : RepeatInterval.NONE;
            onSend.invoke(at, body, interval);
        }
        return Unit.INSTANCE;
    }
}
