package androidx.compose.foundation;

import androidx.compose.runtime.Composer;

/** Forwards to ScrollKt.rememberScrollState, a composable Kotlin code can't call with an explicit composer. */
public final class ScrollKtForward {
    /** rememberScrollState(initial = 0, composer, changed = 0) */
    public static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    private ScrollKtForward() {}
}
