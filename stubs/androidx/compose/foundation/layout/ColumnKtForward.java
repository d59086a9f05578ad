package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Forwards to ColumnKt.columnMeasurePolicy, a composable Kotlin code can't call with an explicit composer. */
public final class ColumnKtForward {
    /** ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed) */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    private ColumnKtForward() {}
}
