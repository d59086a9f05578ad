/*
 * Performs one of three activity-level requests on a MainActivity: opening this app's details
 * settings, requesting the SMS role, or asking for the notification permission.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import ir.rentalix.app.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
    public final int kind;
    /**
     * Declared as Tag but cast to MainActivity in every branch, so any other Tag throws
     * ClassCastException on invoke.
     */
    public final Tag activity;

    public MainActivityAction(Tag activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity act = (MainActivity) activity;
                // Builds a package URI from the activity's own package name. Any Throwable from
                // startActivity, such as a missing settings screen, is caught and handed to
                // createFailure instead of being thrown.
                try {
                    Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                    act.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            }
            // Kinds 1, 2 and 3 all make the same requestSmsRole call.
            case 1:
                ((MainActivity) activity).requestSmsRole();
                break;
            case 2:
                ((MainActivity) activity).requestSmsRole();
                break;
            case 3:
                ((MainActivity) activity).requestSmsRole();
                break;
            default: {
                MainActivity act2 = (MainActivity) activity;
                // POST_NOTIFICATIONS is requested only on API 33 or higher, where it is a runtime
                // permission. Below that level no request is made.
                if (Build.VERSION.SDK_INT >= 33) {
                    act2.permissionLauncher.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
                } else {
                    act2.getClass();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
