package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Lets Kotlin call SpacerKt's composable with an explicit composer. */
public final class SpacerKtForward {
    /** Forwards to SpacerKt.Spacer. */
    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
