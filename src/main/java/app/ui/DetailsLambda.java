/*
 * Captures the arguments of ActionBar.ActionBarRow. When invoked with a Composer and an Integer,
 * it calls ActionBarRow again with them, deriving the changed value from mode and passing flags as
 * the final argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailsLambda implements Function2 {
    public final String label;
    public final Function0 title;
    public final Function0 subtitle;
    public final long duration;
    public final boolean enabled;
    public final int mode;
    public final int flags;

    public DetailsLambda(String label, Function0 title, Function0 subtitle, long duration, boolean enabled, int mode, int flags) {
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.enabled = enabled;
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // Only mode feeds updateChangedFlags, with its lowest bit set, while flags is passed
        // through unchanged. For mode 2, the value given to updateChangedFlags is 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
        ActionBar.ActionBarRow(this.label, this.title, this.subtitle, this.duration, this.enabled, it, changed, this.flags);
        return Unit.INSTANCE;
    }
}
