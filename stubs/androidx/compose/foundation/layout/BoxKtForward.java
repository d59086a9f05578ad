package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** Forwards to the composable BoxKt.Box(Modifier) for Kotlin callers that pass a composer. */
public final class BoxKtForward {
    public static void Box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    /** BoxKt.maybeCachedBoxMeasurePolicy (@PublishedApi internal) */

/** Lets Kotlin reach BoxKt's @PublishedApi member. */
    /** Forwards to BoxKt.maybeCachedBoxMeasurePolicy. */
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
