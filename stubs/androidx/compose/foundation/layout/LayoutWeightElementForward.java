package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

/** Forwards to the constructor of LayoutWeightElement (internal to Kotlin), what Modifier.weight makes. */
public final class LayoutWeightElementForward {
    public static Modifier LayoutWeightElement(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }
}
