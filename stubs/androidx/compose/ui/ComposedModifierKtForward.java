package androidx.compose.ui;

import androidx.compose.runtime.Composer;

/** Lets Kotlin reach ComposedModifierKt's @PublishedApi member. */
public final class ComposedModifierKtForward {
    /** Forwards to ComposedModifierKt.materializeModifier. */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
