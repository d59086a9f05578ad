/*
 * Deferred call of ActionBar.ActionRow that stores every argument at construction and replays
 * them, with the composer cast from invoke's first argument, each time invoke runs.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionRowContent implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String subtitle;
    public final long leadingColor;
    public final long trailingColor;
    public final Function3 contentLambda;
    public final int bits;
    public final int defaults;

    public ActionRowContent(String title, Function0 onClick, Modifier modifier, String subtitle, long leadingColor,
            long trailingColor, Function3 contentLambda, int bits, int defaults) {
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.leadingColor = leadingColor;
        this.trailingColor = trailingColor;
        this.contentLambda = contentLambda;
        this.bits = bits;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer composerImpl = (Composer) composer;
        // The stored bits always get their lowest bit set before going through updateChangedFlags, so bits
        // of 0 becomes 1 and 6 becomes 7; defaults is forwarded unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(bits | 1);
        String title = this.title;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        String subtitle = this.subtitle;
        long leadingColor = this.leadingColor;
        long trailingColor = this.trailingColor;
        Function3 displayContentLambda = this.contentLambda;
        int defaults = this.defaults;
        // Arguments are passed strictly by position, leadingColor before trailingColor, and
        // contentLambda is forwarded as the display content.
        ActionBar.ActionRow(title, onClick, modifier, subtitle, leadingColor, trailingColor, displayContentLambda, composerImpl, changed, defaults);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
