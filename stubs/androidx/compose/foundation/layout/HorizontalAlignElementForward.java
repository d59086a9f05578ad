package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** Forwards to the constructor of HorizontalAlignElement (internal to Kotlin), what ColumnScope.align makes. */
public final class HorizontalAlignElementForward {
    public static Modifier HorizontalAlignElement(Alignment.Horizontal horizontal) {
        return new HorizontalAlignElement(horizontal);
    }
}
