/*
 * Holds a label id, a count and a long value. When invoked with a composer, it hands them to
 * AddressScreenKt.ProgressBar for kind 0, or to DispatchHelper.dispatch for any other kind.
 */
package app.ui;

import app.dispatch.DispatchHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    // Selects which composable invoke calls.
    public final int kind;
    public final int labelRes;
    public final int count;
    public final long value;

    /**
     * The two constructors are told apart by parameter order: (int, int, long, int) here versus
     * (int, long, int, int) below. This one ignores its last argument and always yields kind 0.
     */
    public ActionButtonContent(int labelRes, int count, long value, int unused) {
        this.kind = 0;
        this.labelRes = labelRes;
        this.count = count;
        this.value = value;
    }

    public ActionButtonContent(int labelRes, long value, int count, int kind) {
        this.kind = kind;
        this.labelRes = labelRes;
        this.value = value;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ProgressBar always receives updateChangedFlags(1), whatever count holds.
                AddressScreenKt.ProgressBar(this.labelRes, this.count, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here count supplies the last argument with its lowest bit set, so 4 becomes 5.
                DispatchHelper.dispatch(this.labelRes, this.value, composer2, RecomposeScopeImplKt.updateChangedFlags(this.count | 1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 and 1 runs the same call as kind 1.
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                DispatchHelper.dispatch(this.labelRes, this.value, composer3, RecomposeScopeImplKt.updateChangedFlags(this.count | 1));
                return Unit.INSTANCE;
        }
    }
}
