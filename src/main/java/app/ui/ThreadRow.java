/*
 * Stores the arguments of one ActionBar.threadRowContent call so that invoke can issue it again.
 * The Composer comes from the first argument and the second is ignored. Label, style, subtitle and
 * the three colours are passed exactly as stored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class ThreadRow implements Function2 {
    public final String label;
    public final Modifier style;
    public final String subtitle;
    /**
     * The three colours are held as raw long values and passed through unchanged.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    /**
     * Has its lowest bit set before going through updateChangedFlags, while defaultFlags is passed
     * as stored.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ThreadRow(String label, Modifier style, String subtitle,
            long backgroundColor, long contentColor, long borderColor,
            int changedFlags, int defaultFlags) {
        this.label = label;
        this.style = style;
        this.subtitle = subtitle;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ActionBar.threadRowContent(this.label, this.style, this.subtitle,
                this.backgroundColor, this.contentColor, this.borderColor,
                composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
