/*
 * A Composer callback that renders one of two items depending on kind. Kind 1 calls
 * TrashScreenKt.StatusLabel with value and enabled, and kind 0 calls ActionBar.ToggleItem with
 * enabled, using value as its flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchFlagLambda implements Function2 {
    public final int kind;
    public final int value;
    public final boolean enabled;

    public SwitchFlagLambda(boolean enabled, int value) {
        this.kind = 0;
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * Chosen over the other constructor by its (int, int, boolean) shape, which fixes kind to 1.
     */
    public SwitchFlagLambda(int value, int unused, boolean enabled) {
        this.kind = 1;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer;
        int changed;
        switch (this.kind) {
            case 1:
                composer = (Composer) o;
                ((Integer) o2).intValue();
                // value plays a different role in each kind. Here it is passed to StatusLabel as
                // data, while in kind 0 it becomes the flags input to ToggleItem, with its lowest
                // bit set.
                changed = RecomposeScopeImplKt.updateChangedFlags(7);
                TrashScreenKt.StatusLabel(value, changed, (Composer) composer, enabled);
                break;
            default:
                composer = (Composer) o;
                ((Integer) o2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(value | 1);
                ActionBar.ToggleItem(enabled, (Composer) composer, changed);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
