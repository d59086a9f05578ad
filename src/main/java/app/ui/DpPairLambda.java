/*
 * Holds a width and a height. When invoked with a Composer and an Integer, it calls
 * AddressScreenKt.VerticalSpacer with those two values, the Composer and a fixed changed value.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DpPairLambda implements Function2 {
    public final float width;
    public final float height;

    public DpPairLambda(float width, float height, int flags) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // The changed value always comes from the constant 49, so every call passes VerticalSpacer
        // the same flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        AddressScreenKt.VerticalSpacer(this.width, this.height, it, changed);
        return Unit.INSTANCE;
    }
}
