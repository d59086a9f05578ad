/*
 * Decides on each invoke whether a send is already due by comparing scheduledAt with the wall
 * clock. A due time launches PrefetchCoroutine in the captured scope with appContext and
 * queueHost. A future time reads the current body and interval from the two MutableStates and
 * hands them, with the timestamp, to onSend. Nothing is cached, so both states are read at the
 * moment of invoke, not at construction.
 */
package app.ui;

import app.actions.MutableState;
import app.coroutines.CoroutineScope;
import app.coroutines.Coroutines;
import app.filter.RepeatInterval;
import app.functions.Callback;
import app.functions.ContentLambda;
import app.text.StringUtils;
import app.theme.HostState;
import app.util.Unit;

/** Handles scheduled send: immediate if due, otherwise schedules for later. */
public final class ScheduledSend implements Callback {
    public final long scheduledAt;
    public final CoroutineScope scope;
    public final ContentLambda onSend;
    public final boolean usePriority;
    public final HostState appContext;
    public final ChatEventHandler queueHost;
    public final MutableState bodyState;
    public final MutableState priorityState;

    public ScheduledSend(long scheduledAt, CoroutineScope scope,
            ContentLambda onSend, boolean usePriority,
            HostState appContext, ChatEventHandler queueHost,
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
            Coroutines.launch(scope, null, null,
                    new PrefetchCoroutine(appContext, queueHost, null, 29), 3);
        } else {
            Long at = Long.valueOf(scheduledAt);
            String body = StringUtils.normalize(
                    (String) bodyState.getValue()).toString();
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
