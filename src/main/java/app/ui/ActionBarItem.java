/*
 * Deferred call of ActionBar.ActionBarButton that stores a color, an enabled flag, a click
 * callback and an elevation and replays them each time invoke runs.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarItem implements Function2 {
    public final long color;
    public final boolean enabled;
    public final Function0 onClick;
    public final float elevation;
    public final int bits;
    public final int defaults;

    public ActionBarItem(long color, boolean enabled, Function0 onClick, float elevation, int bits, int defaults) {
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
        this.bits = bits;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer composerImpl = (Composer) composer;
        // bits gets its lowest bit set before updateChangedFlags, so 2 becomes 3; defaults is passed
        // unchanged after it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(bits | 1);
        long color = this.color;
        boolean enabled = this.enabled;
        Function0 onClick = this.onClick;
        float elevation = this.elevation;
        int defaults = this.defaults;
        ActionBar.ActionBarButton(color, enabled, onClick, elevation, composerImpl, changed, defaults);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
