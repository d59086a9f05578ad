/*
 * A zero-argument callback that copies url to the clipboard through TrashScreenKt.copyToClipboard
 * and then notifies. Kind 0 shows the request's message through showSnackbar2, and kind 1 launches
 * a ChatSecureAction on the captured scope.
 */
package app.ui;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.material3.SnackbarHostState;

public final class StartupLambda implements Function0 {
    public final Context context;
    public final String url;
    public final AppStrings request;
    public final CoroutineScope scope;
    public final SnackbarHostState repository;
    public final int kind;

    /**
     * The two constructors differ only in parameter order, and that order fixes kind: this one
     * gives 0 and the other gives 1.
     */
    public StartupLambda(Context context, String url, AppStrings request, CoroutineScope scope, SnackbarHostState repository) {
        this.kind = 0;
        this.context = context;
        this.url = url;
        this.request = request;
        this.scope = scope;
        this.repository = repository;
    }

    public StartupLambda(Context context, String url, CoroutineScope scope, SnackbarHostState repository, AppStrings request) {
        this.kind = 1;
        this.context = context;
        this.url = url;
        this.scope = scope;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                TrashScreenKt.copyToClipboard(this.context, this.url);
                String copiedMsg = this.request.message;
                TrashScreenKt.showSnackbar2(this.scope, this.repository, copiedMsg);
                break;
            default:
                TrashScreenKt.copyToClipboard(this.context, this.url);
                // The launch is not awaited, so invoke returns as soon as the action has been
                // scheduled.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatSecureAction(this.repository, this.request, null, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
