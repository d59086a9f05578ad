package androidx.compose.ui;

import androidx.compose.runtime.Composer;

/** Forwards to ComposedModifierKt.materializeModifier, which is @PublishedApi internal and so hidden from Kotlin. */
public final class ComposedModifierKtForward {
    /** composer.materializeModifier(modifier), as the inlined Layout calls it */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    private ComposedModifierKtForward() {}
}
