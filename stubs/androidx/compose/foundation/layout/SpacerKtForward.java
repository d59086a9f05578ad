package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Forwards to SpacerKt.Spacer, a composable Kotlin code can't call with an explicit composer. */
public final class SpacerKtForward {
    /** Spacer(modifier, composer, changed) */
    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }

    private SpacerKtForward() {}
}
