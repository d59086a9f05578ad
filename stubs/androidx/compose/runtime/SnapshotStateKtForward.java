package androidx.compose.runtime;

import kotlinx.coroutines.flow.StateFlow;

/** Forwards to SnapshotStateKt.collectAsState, a composable Kotlin code can't call with an explicit composer. */
public final class SnapshotStateKtForward {
    /** flow.collectAsState() with the default context, changed = 0 */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    private SnapshotStateKtForward() {}
}
