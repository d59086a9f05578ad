/*
 * Starts a background job from a button, with id fixed by the constructor used. Id 0 checks a
 * permission through MainActivity and then runs RestoreMessagesJob with the form view model and UI
 * states. Id 1 hands a rule built from the states to a callback and launches a PrefetchCoroutine.
 * Both branches launch through launch on the stored scope.
 */
package app.ui;

import app.filter.FilterRule;
import app.system.Permissions;
import ir.rentalix.app.MainActivity;

import java.util.ArrayList;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Starts a background job from a button; {@code id} selects which. */
public final class LaunchAction implements Function0 {
    public final int id;
    public final Object owner;
    public final CoroutineScope scope;
    public final Function0 onDone;
    public final Object subject;
    public final Object payload;
    public final MutableState busy;
    public final MutableState textState;
    public final MutableState selectionState;
    public final MutableState toggleState;
    public final SnackbarHostState snackbarHost;
    public final AppStrings strings;

    public LaunchAction(Function1 owner, CoroutineScope scope, Function0 onDone, FilterRule subject, ArrayList payload, MutableState busy, MutableState textState, MutableState selectionState, MutableState toggleState,
            SnackbarHostState snackbarHost, AppStrings strings) {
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
    public LaunchAction(Tag owner, CoroutineScope scope, MutableState busy, BackupViewModel subject, SnackbarHostState snackbarHost, Function0 onDone, MutableState textState, MutableState selectionState, MutableState toggleState, AppStrings strings, DateFormatter payload) {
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
                BackupViewModel formViewModel = (BackupViewModel) this.subject;
                DateFormatter dateFormatter = (DateFormatter) this.payload;
                MainActivity activity = (MainActivity) host;
                // Without the permission, only the request is made: busy stays unchanged and no
                // job starts on this click.
                if (!Permissions.isGranted(activity)) {
                    activity.askForPermission();
                } else {
                    MutableState busy = this.busy;
                    // busy is set to true before the launch and is also handed to the job, along
                    // with onDone and the three UI states.
                    busy.setValue(Boolean.TRUE);
                    RestoreMessagesJob job = new RestoreMessagesJob(formViewModel, this.snackbarHost, this.onDone, this.textState, this.selectionState, this.toggleState, busy, this.strings, dateFormatter);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                }
                return Unit.INSTANCE;
            default:
                ((Function1) this.owner).invoke(RuleScreensKt.buildRule((FilterRule) this.subject, (ArrayList) this.payload, this.busy, this.textState, this.selectionState, this.toggleState));
                PrefetchCoroutine job2 = new PrefetchCoroutine(this.snackbarHost, this.strings, null, 23);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job2);
                // Here onDone runs directly after the launch call, whereas branch 0 hands onDone
                // to the job instead.
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
