package androidx.compose.foundation;

import androidx.compose.runtime.Composer;

/** Lets Kotlin call ScrollKt's composable with an explicit composer. */
public final class ScrollKtForward {
    /** Forwards to ScrollKt.rememberScrollState. */
    public static ScrollState rememberScrollState(int initial, Composer composer, int changed, int defaults) {
        return ScrollKt.rememberScrollState(initial, composer, changed, defaults);
    }
}
