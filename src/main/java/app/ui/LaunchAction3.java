/*
 * Click callback that starts a PagerScrollEffect: each invoke builds a new effect from the
 * captured list controller, both direction flags and the two state holders, and hands it to
 * launch with the captured scope.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchAction3 implements Function0 {
    public final boolean forward;
    public final boolean wasForward;
    public final LazyListState viewModel;
    public final MutableState flagState;
    public final MutableIntState scrollVersion;
    public final CoroutineScope scope;

    public LaunchAction3(CoroutineScope coroutineScope, LazyListState lazyListController, boolean value1,
            boolean value2, MutableState mutableState, MutableIntState intState) {
        this.scope = coroutineScope;
        this.viewModel = lazyListController;
        this.forward = value1;
        this.wasForward = value2;
        this.flagState = mutableState;
        this.scrollVersion = intState;
    }

    @Override
    public final Object invoke() {
        // Built anew on every call, so repeated clicks each start their own effect and share only
        // flagState and scrollVersion.
        PagerScrollEffect effect = new PagerScrollEffect(this.viewModel, this.forward, this.wasForward, this.flagState, this.scrollVersion, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) effect);
        return Unit.INSTANCE;
    }
}
