package androidx.compose.foundation;

import androidx.compose.runtime.Composer;

/** Forwards to the composable ScrollKt.rememberScrollState for Kotlin callers that pass a composer. */
public final class ScrollKtForward {
    public static ScrollState rememberScrollState(int initial, Composer composer, int changed, int defaults) {
        return ScrollKt.rememberScrollState(initial, composer, changed, defaults);
    }
}
