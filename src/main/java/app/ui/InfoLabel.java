/*
 * Deferred call of AddressScreenKt.ShowDismissibleDialog that stores text, a dismissible flag and
 * a dismiss callback and replays them on each invoke.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InfoLabel implements Function2 {
    public final String text;
    public final boolean dismissible;
    public final Function0 onDismiss;

    public InfoLabel(String text, boolean dismissible, Function0 onDismiss, int flags) {
        this.text = text;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer = (Composer) composerArg;
        // The value handed to the dialog comes from a fixed constant through updateChangedFlags, so it does
        // not vary between calls.
        changed = RecomposeScopeImplKt.updateChangedFlags(385);
        String text = this.text;
        boolean dismissible = this.dismissible;
        Function0 onDismiss = this.onDismiss;
        AddressScreenKt.ShowDismissibleDialog(text, dismissible, onDismiss, composer, changed);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
