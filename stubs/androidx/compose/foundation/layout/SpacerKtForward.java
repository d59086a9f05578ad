package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Forwards to the composable SpacerKt.Spacer(Modifier) for Kotlin callers that pass a composer. */
public final class SpacerKtForward {
    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
