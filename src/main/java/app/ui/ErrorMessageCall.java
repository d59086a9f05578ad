/*
 * Defers a TrashScreenKt.LabelWithValue call with a stored long, string and int. It takes the
 * composer from its first argument and always uses changed flags derived from 1.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorMessageCall implements Function2 {
    public final long enabled;
    public final String title;
    public final int onSelect;

    /**
     * Stored by position: channel becomes enabled, icons becomes title and role becomes onSelect.
     */
    public ErrorMessageCall(int role, int onClick, long channel, String icons) {
        this.enabled = channel;
        this.title = icons;
        this.onSelect = role;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Composable: Render label with value
        Composer $composer = (Composer) p0;

        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        TrashScreenKt.LabelWithValue(this.enabled, this.title, this.onSelect, $composer, flags);
        return Unit.INSTANCE;
    }

}
