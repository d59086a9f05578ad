/*
 * Captures a BankInfo, a spacing, a flags value and a count. When invoked with a Composer, it
 * calls AddressScreenKt.BankItemCard again with them, passing count after the changed value to
 * match that method's parameter order.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.filter.BankInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LayoutLambda implements Function2 {
    public final BankInfo state;
    public final float spacing;
    public final int flags;
    public final int count;

    public LayoutLambda(BankInfo state, float spacing, int flags, int count) {
        this.state = state;
        this.spacing = spacing;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // Sets the lowest bit of the stored flags before updateChangedFlags, so flags 4 becomes 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AddressScreenKt.BankItemCard(this.state, this.spacing, it, changed, this.count);
        return Unit.INSTANCE;
    }
}
