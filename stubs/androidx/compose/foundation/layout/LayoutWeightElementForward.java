package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

/** Lets Kotlin build the weight element that the inlined ColumnScope/RowScope weight makes. */
public final class LayoutWeightElementForward {
    /** Forwards to the LayoutWeightElement constructor (internal to Kotlin). */
    public static Modifier LayoutWeightElement(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }
}
