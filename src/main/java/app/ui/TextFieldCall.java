/*
 * Defers one of three composables, picked by the constructor used. The first constructor leads to
 * a TrashScreenKt.DetailRow call (mode 0), the third to ModalSheetContent (mode 1) and the second
 * to AddressScreenKt.SwipeActionRow (mode 2). The four Object fields are shared slots whose types
 * change with the mode. Invoke casts them back before forwarding them, together with the composer
 * taken from its first argument.
 */
package app.ui;

import app.util.ContactOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldCall implements Function2 {
    public final int mode;
    public final Object title;
    public final Object subtitle;
    public final Object hint;
    public final Object supportingText;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaultFlags;

    public TextFieldCall(String title, String subtitle, String hint, String supportingText, boolean enabled, Function0 onClick, int changed, int defaultFlags) {
        this.mode = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.supportingText = supportingText;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Parameters land in fields by position, not by name. subtitle holds a Modifier, enabled takes
     * the hint boolean, hint holds ContactOptions and supportingText holds the ComposableLambda.
     * changed and defaultFlags take the two trailing ints.
     */
    public TextFieldCall(String title, Function0 onClick, Modifier subtitle, boolean hint, ContactOptions supportingText, ComposableLambda enabled, int onClick2, int changed) {
        this.mode = 2;
        this.title = title;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.enabled = hint;
        this.hint = supportingText;
        this.supportingText = enabled;
        this.changed = onClick2;
        this.defaultFlags = changed;
    }

    /**
     * Mode 1: title, subtitle and hint hold three Callbacks and supportingText holds a
     * Function1. changed is a plain int handed to ModalSheetContent as data, while
     * defaultFlags supplies the changed flags.
     */
    public TextFieldCall(boolean enabled, int changed, Function0 onClick, Function0 title, Function0 subtitle, Function0 hint, Function1 supportingText, int onClick2) {
        this.mode = 1;
        this.enabled = enabled;
        this.changed = changed;
        this.onClick = onClick;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.supportingText = supportingText;
        this.defaultFlags = onClick2;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Calls the composable selected by mode
        Composer $composer = null;

        if (this.mode != 0) {
            if (this.mode != 1) {
                $composer = (Composer) p0;

                // Modes 0 and 2 force the lowest bit of changed and pass defaultFlags through as
                // the composable's last argument. Mode 1 forces the lowest bit of defaultFlags
                // instead.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AddressScreenKt.SwipeActionRow((String) this.title, (Function0) this.onClick, (Modifier) this.subtitle, this.enabled, (ContactOptions) this.hint, (ComposableLambda) this.supportingText, $composer, flags, this.defaultFlags);
            } else {
                $composer = (Composer) p0;

                int flags = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags | 1);
                TrashScreenKt.ModalSheetContent(this.enabled, this.changed, (Function0) this.onClick, (Function0) this.title, (Function0) this.subtitle, (Function0) this.hint, (Function1) this.supportingText, $composer, flags);
            }
        } else {
            $composer = (Composer) p0;

            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            TrashScreenKt.DetailRow((String) this.title, (String) this.subtitle, (String) this.hint, (String) this.supportingText, this.enabled, (Function0) this.onClick, $composer, flags, this.defaultFlags);
        }
        return Unit.INSTANCE;
    }

}
