/*
 * Deferred call of one of two AddressScreenKt functions; the constructor used fixes mode, 0 for
 * showAnimatedPanel and 1 for NumberPicker, and the shared fields hold different things in each.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    /**
     * first and second are cast in invoke according to mode: a LazyListState and a Modifier in mode 0, a
     * Function2 and a Function0 in mode 1.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final int primary;
    public final int secondary;
    public final int mode;

    public ContentRenderer(LazyListState scrollState, Modifier modifier, boolean brand, int headerId, int defaults) {
        this.mode = 0;
        this.first = scrollState;
        this.second = modifier;
        this.enabled = brand;
        this.primary = headerId;
        this.secondary = defaults;
    }

    public ContentRenderer(int messageId, int value, boolean showSeed, Function2 buttonIcon, Function0 onConfirm, int flags) {
        this.mode = 1;
        this.primary = messageId;
        this.secondary = value;
        this.enabled = showSeed;
        this.first = buttonIcon;
        this.second = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer composerImpl;
        int changed;
        switch (this.mode) {
            case 0: {
                composerImpl = (Composer) composer;
                // In mode 0 primary gets its lowest bit set before updateChangedFlags and secondary is
                // passed last; in mode 1 both are plain arguments and the value given to updateChangedFlags is a
                // fixed constant.
                changed = RecomposeScopeImplKt.updateChangedFlags(primary | 1);
                AddressScreenKt.showAnimatedPanel(((LazyListState) this.first), ((Modifier) this.second), enabled, composerImpl, changed, secondary);
                return Unit.INSTANCE;
            }
            default: {
                composerImpl = (Composer) composer;
                changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                AddressScreenKt.NumberPicker(primary, secondary, enabled, ((Function2) this.first), ((Function0) this.second), composerImpl, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
