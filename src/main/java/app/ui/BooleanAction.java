/*
 * Turns a value coming from a settings control into a change on a BackupViewModel. Most kinds
 * unbox p0 as a Boolean and pass it, with a fixed integer, inside a FlagTransform to
 * observeSettings. Kind 3 instead launches a ContextHolder. Unlisted kinds treat p0 as a
 * Number.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BooleanAction implements Function1 {
    public final int kind;
    public final BackupViewModel owner;

    public BooleanAction(BackupViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        // p0 must match the kind. Passing a Number for kinds 0 through 12, or a Boolean for an
        // unlisted kind, throws ClassCastException.
        switch (this.kind) {
            case 0:
                // Each Boolean kind has its own second FlagTransform argument: 0→14, 1→19, 2→8,
                // 4→18, 5→20, 6→11, 7→10, 8→9, 9→15, 10→13, 11→17, 12→16.
                boolean showZero = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(showZero, 14));
                break;
            case 1:
                boolean statusDone = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(statusDone, 19));
                break;
            case 2:
                boolean lockEnabled = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(lockEnabled, 8));
                break;
            case 3: {
                boolean authEnabled = ((Boolean) p0).booleanValue();
                BackupViewModel vm = owner;
                // Kind 3 does not call observeSettings. It launches a ContextHolder built from the
                // view model, the flag, null and 5 in the view model's scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContextHolder(vm, authEnabled, null, 5));
                break;
            }
            case 4:
                boolean debugMode = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(debugMode, 18));
                break;
            case 5:
                boolean meta = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(meta, 20));
                break;
            case 6:
                boolean someFlag = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(someFlag, 11));
                break;
            case 7:
                boolean smsOtp = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(smsOtp, 10));
                break;
            case 8:
                boolean smsScore = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(smsScore, 9));
                break;
            case 9:
                boolean persistNotifications = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(persistNotifications, 15));
                break;
            case 10:
                boolean screenCaptureSecure = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(screenCaptureSecure, 13));
                break;
            case 11:
                boolean themeDynamic = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(themeDynamic, 17));
                break;
            case 12:
                boolean incognito = ((Boolean) p0).booleanValue();
                owner.observeSettings(new FlagTransform(incognito, 16));
                break;
            default:
                // Any kind above 12 or below 0 reads p0 as a Number, so either an Integer or a
                // Long works. Its int value is wrapped in e0.u_2 together with 5.
                int maxItems = ((Number) p0).intValue();
                owner.observeSettings(new e0.u_2(maxItems, 5));
                break;
        }
        return Unit.INSTANCE;
    }
}
