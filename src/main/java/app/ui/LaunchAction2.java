/*
 * No-argument callback that launches one coroutine on the captured scope each time it runs. Kind 0
 * launches a PrefetchCoroutine, and any other kind launches a ChatSecureAction. Each is built from
 * navigator and host with a null third argument and a fixed last argument.
 */
package app.ui;

import androidx.compose.material3.SnackbarHostState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchAction2 implements Function0
   {

    public final int kind;

    public final CoroutineScope scope;
    public final SnackbarHostState navigator;

    public final AppStrings host;

    /**
     * The backHandler parameter is stored as host and passed unchanged to whichever action is
     * built.
     */
    public LaunchAction2(CoroutineScope coroutineScope, SnackbarHostState navigator, AppStrings backHandler, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.navigator = navigator;
        this.host = backHandler;
    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                PrefetchCoroutine action = new PrefetchCoroutine(navigator, host, null, 20);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                break;
            default:
                ChatSecureAction action2 = new ChatSecureAction(navigator, host, null, 3);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action2);
                break;
        }
        return Unit.INSTANCE;
    }

}
