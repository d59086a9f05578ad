/*
 * Deferred call of AddressScreenKt.SettingsRow: the constructor stores an enabled flag, a title
 * and seven callbacks, and invoke forwards them unchanged with the composer cast from its first
 * argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent6 implements Function2 {
    public final boolean enabled;
    public final String title;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onArchive;
    public final Function0 onMarkRead;
    public final Function0 onMove;
    public final Function0 onShare;
    public final Function0 onDismiss;

    /**
     * The seven callbacks are kept and forwarded strictly by position, callback to onEdit through
     * callback7 to onDismiss, so their order decides which SettingsRow parameter each one lands
     * in; the field names do not change what is passed.
     */
    public SettingsRowContent6(boolean enabled, String title, Function0 callback, Function0 callback2,
            Function0 callback3, Function0 callback4, Function0 callback5, Function0 callback6, Function0 callback7,
            int flags) {
        this.enabled = enabled;
        this.title = title;
        this.onEdit = callback;
        this.onDelete = callback2;
        this.onArchive = callback3;
        this.onMarkRead = callback4;
        this.onMove = callback5;
        this.onShare = callback6;
        this.onDismiss = callback7;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer = (Composer) composerArg;
        // The second value given to SettingsRow comes from a fixed constant run through updateChangedFlags,
        // so it is the same on every call.
        changed = RecomposeScopeImplKt.updateChangedFlags(100663297);
        boolean enabled = this.enabled;
        String title = this.title;
        Function0 callback = this.onEdit;
        Function0 callback2 = this.onDelete;
        Function0 callback3 = this.onArchive;
        Function0 callback4 = this.onMarkRead;
        Function0 callback5 = this.onMove;
        Function0 callback6 = this.onShare;
        Function0 callback7 = this.onDismiss;
        AddressScreenKt.SettingsRow(enabled, title, callback, callback2, callback3, callback4, callback5, callback6, callback7, composer, changed);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
