package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Forwards to the composable BoxKt.Box(Modifier) for Kotlin callers that pass a composer. */
public final class BoxKtForward {
    public static void Box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }
}
