package androidx.compose.ui;

import androidx.compose.runtime.Composer;

/** Forwards to ComposedModifierKt.materializeModifier (@PublishedApi internal) for Kotlin callers. */
public final class ComposedModifierKtForward {
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
