package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

/**
 * Forwards to the constructor of LayoutWeightElement, the element Modifier.weight(weight, fill)
 * builds inside a Row or Column; the class is internal to Kotlin.
 */
public final class LayoutWeightElementForward {
    /** new LayoutWeightElement(weight, fill) */
    public static Modifier LayoutWeightElement(float weight, boolean fill) {
        return new androidx.compose.foundation.layout.LayoutWeightElement(weight, fill);
    }

    private LayoutWeightElementForward() {}
}
