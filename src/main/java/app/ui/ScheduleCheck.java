/*
 * Turns the chosen date, hour and minute into epoch milliseconds in the given zone and decides
 * what to do with that instant when the action fires.
 */
package app.ui;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Checks a scheduled time: if it's in the future, forwards it; otherwise starts PrefetchCoroutine in the scope. */
public final class ScheduleCheck implements b7.a_2 {
    public final b7.c_2 callback;
    public final ZoneId zone;
    public final l7.t_2 scope;
    public final b1.l1_2 enabledState;
    public final b1.l1_2 dateState;
    public final b1.r1_2 hour;
    public final b1.r1_2 minute;
    public final x0.d4_2 repository;
    public final AppStrings viewModel;

    public ScheduleCheck(b7.c_2 callback, ZoneId zone, l7.t_2 scope, b1.l1_2 enabledState, b1.l1_2 dateState, b1.r1_2 hour, b1.r1_2 minute, x0.d4_2 repository, AppStrings viewModel) {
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
        b7.c_2 wantDraftSheet = this.callback;
        // With the feature switched off the callback receives null, so no time is forwarded and no
        // coroutine starts.
        if (!snoozeEnabled) {
            wantDraftSheet.invoke(null);
        } else {
            LocalDate date = (LocalDate) this.dateState.getValue();
            // LocalTime.of throws DateTimeException unless the hour is 0 to 23 and the minute 0 to
            // 59; hour 9 and minute 30 give 09:30 on the stored date.
            LocalTime time = LocalTime.of(this.hour.h(), this.minute.h());
            ZonedDateTime zonedDateTime = date.atTime(time).atZone(this.zone);
            long millis = zonedDateTime.toInstant().toEpochMilli();
            // A time equal to the current millisecond counts as past, and in that branch the
            // callback is never called.
            if (millis <= System.currentTimeMillis()) {
                // The chosen time has already passed, so it is not forwarded.
                AppStrings viewModel = this.viewModel;
                x0.d4_2 repository = this.repository;
                PrefetchCoroutine setResumePosition = new PrefetchCoroutine(repository, viewModel, null, 3);
                // PrefetchCoroutine receives the repository and viewModel and is handed to
                // l7.v_2.u together with the stored scope.
                l7.v_2.u(this.scope, null, null, setResumePosition, 3);
            } else {
                wantDraftSheet.invoke(millis);
            }
        }
        return o6.p_2.a;
    }
}
