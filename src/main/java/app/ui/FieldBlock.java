/*
 * Captures the arguments of one ActionBar.fieldContent call so that invoke can repeat it with the
 * Composer from its first argument; the second argument is ignored. The text fields, style and
 * onClick are passed in their stored order.
 */
package app.ui;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FieldBlock implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Modifier style;
    public final String label;
    public final String tooltip;
    public final Function0 onClick;
    /**
     * Has its lowest bit set before updateChangedFlags, while defaultFlags goes through as stored.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public FieldBlock(String title, String subtitle, String hint,
            Modifier style, String label, String tooltip,
            Function0 onClick, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.style = style;
        this.label = label;
        this.tooltip = tooltip;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // The five strings share one type, so a swap in this call would still compile and show
        // text in the wrong place.
        ActionBar.fieldContent(this.title, this.subtitle, this.hint,
                this.style, this.label, this.tooltip, this.onClick,
                composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
