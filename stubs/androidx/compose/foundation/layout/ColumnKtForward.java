package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Lets Kotlin call ColumnKt's composables with an explicit composer. */
public final class ColumnKtForward {
    /** Forwards to ColumnKt.columnMeasurePolicy. */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    /** Forwards to ColumnKt.Column (the inline composable's JVM body). */
    public static void Column(Modifier modifier, Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed, int defaults) {
        ColumnKt.Column(modifier, verticalArrangement, horizontalAlignment, content, composer, changed, defaults);
    }
}
