/*
 * Defers a TrashScreenKt.LabelWithValue call with a stored long, string and int. It takes the
 * composer from its first argument and always uses changed flags derived from 1.
 */
package app.ui;

import app.actions.Composer;
import app.actions.ComposerKt;
import functions.BiCallback;
import core.Unit;

public final class ErrorMessageCall implements BiCallback {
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

        int flags = ComposerKt.updateChangedFlags(1);
        TrashScreenKt.LabelWithValue(this.enabled, this.title, this.onSelect, $composer, flags);
        return Unit.INSTANCE;
    }

}
