/*
 * Turns the chosen date, hour and minute into epoch milliseconds in the given zone and decides
 * what to do with that instant when the action fires.
 */
package app.ui;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** Checks a scheduled time: if it's in the future, forwards it; otherwise starts PrefetchCoroutine in the scope. */
public final class ScheduleCheck implements Function0 {
    public final Function1 callback;
    public final ZoneId zone;
    public final CoroutineScope scope;
    public final MutableState enabledState;
    public final MutableState dateState;
    public final MutableIntState hour;
    public final MutableIntState minute;
    public final SnackbarHostState repository;
    public final AppStrings viewModel;

    public ScheduleCheck(Function1 callback, ZoneId zone, CoroutineScope scope, MutableState enabledState, MutableState dateState, MutableIntState hour, MutableIntState minute, SnackbarHostState repository, AppStrings viewModel) {
        this.callback = callback;
        this.zone = zone;
        this.scope = scope;
        this.enabledState = enabledState;
        this.dateState = dateState;
        this.hour = hour;
        this.minute = minute;
        this.repository = repository;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        boolean snoozeEnabled = ((Boolean) this.enabledState.getValue()).booleanValue();
        Function1 wantDraftSheet = this.callback;
        // With the feature switched off the callback receives null, so no time is forwarded and no
        // coroutine starts.
        if (!snoozeEnabled) {
            wantDraftSheet.invoke(null);
        } else {
            LocalDate date = (LocalDate) this.dateState.getValue();
            // LocalTime.of throws DateTimeException unless the hour is 0 to 23 and the minute 0 to
            // 59; hour 9 and minute 30 give 09:30 on the stored date.
            LocalTime time = LocalTime.of(this.hour.getIntValue(), this.minute.getIntValue());
            ZonedDateTime zonedDateTime = date.atTime(time).atZone(this.zone);
            long millis = zonedDateTime.toInstant().toEpochMilli();
            // A time equal to the current millisecond counts as past, and in that branch the
            // callback is never called.
            if (millis <= System.currentTimeMillis()) {
                // The chosen time has already passed, so it is not forwarded.
                AppStrings viewModel = this.viewModel;
                SnackbarHostState repository = this.repository;
                PrefetchCoroutine setResumePosition = new PrefetchCoroutine(repository, viewModel, null, 3);
                // PrefetchCoroutine receives the repository and viewModel and is handed to
                // launch together with the stored scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setResumePosition);
            } else {
                wantDraftSheet.invoke(millis);
            }
        }
        return Unit.INSTANCE;
    }
}
