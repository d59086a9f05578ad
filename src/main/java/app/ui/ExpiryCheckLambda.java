/*
 * A zero-argument callback that compares a stored deadline with the clock. Once the deadline has
 * passed, it launches a ChatSecureAction on the scope. Before then, it calls action with the
 * deadline and the RepeatInterval currently held in resultState.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.filter.RepeatInterval;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.material3.SnackbarHostState;

public final class ExpiryCheckLambda implements Function0 {
    public final long deadlineMillis;
    public final CoroutineScope scope;
    public final Function2 action;
    public final SnackbarHostState repository;
    public final AppStrings request;
    public final MutableState resultState;

    public ExpiryCheckLambda(long deadlineMillis, CoroutineScope scope, Function2 action,
                             SnackbarHostState repository, AppStrings request, MutableState resultState) {
        this.deadlineMillis = deadlineMillis;
        this.scope = scope;
        this.action = action;
        this.repository = repository;
        this.request = request;
        this.resultState = resultState;
    }

    @Override
    public Object invoke() {
        // remaining actually holds the current wall-clock time in milliseconds, not a time left.
        long remaining = System.currentTimeMillis();
        long deadline = this.deadlineMillis;

        // Equality counts as expired: a deadline of 1000 checked at time 1000 launches the
        // ChatSecureAction instead of calling action.
        if (deadline <= remaining) {
            BuildersKt.launch(
                    this.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ChatSecureAction(this.repository, this.request, null, 7)
            );
        } else {
            Long deadlineParam = deadline;
            RepeatInterval selectedInterval = (RepeatInterval) this.resultState.getValue();
            this.action.invoke(deadlineParam, selectedInterval);
        }
        return Unit.INSTANCE;
    }
}
