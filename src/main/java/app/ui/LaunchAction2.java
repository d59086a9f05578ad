/*
 * No-argument callback that launches one coroutine on the captured scope each time it runs. Kind 0
 * launches a PrefetchCoroutine, and any other kind launches a ChatSecureAction. Each is built from
 * navigator and host with a null third argument and a fixed last argument.
 */
package app.ui;

import app.coroutines.Coroutines;
import app.nav.HostState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction2 implements app.callbacks.Callback
   {

    public final int kind;

    public final CoroutineScope scope;
    public final HostState navigator;

    public final AppStrings host;

    /**
     * The backHandler parameter is stored as host and passed unchanged to whichever action is
     * built.
     */
    public LaunchAction2(CoroutineScope coroutineScope, HostState navigator, AppStrings backHandler, int kind) {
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
                Coroutines.launch(scope, null, null, action, 3);
                break;
            default:
                ChatSecureAction action2 = new ChatSecureAction(navigator, host, null, 3);
                Coroutines.launch(scope, null, null, action2, 3);
                break;
        }
        return Unit.INSTANCE;
    }

}
