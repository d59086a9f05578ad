package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Lets Kotlin reach BoxKt's @PublishedApi member. */
public final class BoxKtForward {
    /** Forwards to BoxKt.maybeCachedBoxMeasurePolicy. */
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
