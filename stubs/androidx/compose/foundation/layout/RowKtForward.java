package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Forwards to RowKt.rowMeasurePolicy, a composable Kotlin code can't call with an explicit composer. */
public final class RowKtForward {
    /** RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed) */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    private RowKtForward() {}
}
