/*
 * Starts a background job from a button, with id fixed by the constructor used. Id 0 checks a
 * permission through MainActivity and then runs RestoreMessagesJob with the form view model and UI
 * states. Id 1 hands a rule built from the states to a callback and launches a PrefetchCoroutine.
 * Both branches launch through l7.v_2.u on the stored scope.
 */
package app.ui;

import app.filter.FilterRule;
import app.system.Permissions;
import ir.rentalix.app.MainActivity;

import java.util.ArrayList;

/** Starts a background job from a button; {@code id} selects which. */
public final class LaunchAction implements b7.a_2 {
    public final int id;
    public final Object owner;
    public final l7.t_2 scope;
    public final b7.a_2 onDone;
    public final Object subject;
    public final Object payload;
    public final b1.l1_2 busy;
    public final b1.l1_2 textState;
    public final b1.l1_2 selectionState;
    public final b1.l1_2 toggleState;
    public final x0.d4_2 snackbarHost;
    public final AppStrings strings;

    public LaunchAction(b7.c_2 owner, l7.t_2 scope, b7.a_2 onDone, FilterRule subject, ArrayList payload, b1.l1_2 busy, b1.l1_2 textState, b1.l1_2 selectionState, b1.l1_2 toggleState,
            x0.d4_2 snackbarHost, AppStrings strings) {
        this.id = 1;
        this.owner = owner;
        this.scope = scope;
        this.onDone = onDone;
        this.subject = subject;
        this.payload = payload;
        this.busy = busy;
        this.textState = textState;
        this.selectionState = selectionState;
        this.toggleState = toggleState;
        this.snackbarHost = snackbarHost;
        this.strings = strings;
    }

    /**
     * owner must be a MainActivity, because branch 0 casts it to that class; any other Tag
     * implementation causes a ClassCastException.
     */
    public LaunchAction(Tag owner, l7.t_2 scope, b1.l1_2 busy, FormViewModel subject, x0.d4_2 snackbarHost, b7.a_2 onDone, b1.l1_2 textState, b1.l1_2 selectionState, b1.l1_2 toggleState, AppStrings strings, DateFormatter payload) {
        this.id = 0;
        this.owner = owner;
        this.scope = scope;
        this.busy = busy;
        this.subject = subject;
        this.snackbarHost = snackbarHost;
        this.onDone = onDone;
        this.textState = textState;
        this.selectionState = selectionState;
        this.toggleState = toggleState;
        this.strings = strings;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                Tag host = (Tag) this.owner;
                FormViewModel formViewModel = (FormViewModel) this.subject;
                DateFormatter dateFormatter = (DateFormatter) this.payload;
                MainActivity activity = (MainActivity) host;
                // Without the permission, only the request is made: busy stays unchanged and no
                // job starts on this click.
                if (!Permissions.isGranted(activity)) {
                    activity.askForPermission();
                } else {
                    b1.l1_2 busy = this.busy;
                    // busy is set to true before the launch and is also handed to the job, along
                    // with onDone and the three UI states.
                    busy.setValue(Boolean.TRUE);
                    RestoreMessagesJob job = new RestoreMessagesJob(formViewModel, this.snackbarHost, this.onDone, this.textState, this.selectionState, this.toggleState, busy, this.strings, dateFormatter, null);
                    l7.v_2.u(this.scope, null, null, job, 3);
                }
                return o6.p_2.a;
            default:
                ((b7.c_2) this.owner).invoke(RuleScreensKt.buildRule((FilterRule) this.subject, (ArrayList) this.payload, this.busy, this.textState, this.selectionState, this.toggleState));
                PrefetchCoroutine job2 = new PrefetchCoroutine(this.snackbarHost, this.strings, null, 23);
                l7.v_2.u(this.scope, null, null, job2, 3);
                // Here onDone runs directly after the launch call, whereas branch 0 hands onDone
                // to the job instead.
                this.onDone.invoke();
                return o6.p_2.a;
        }
    }
}
