/*
 * Deferred call of AddressScreenKt.SettingsRow: the constructor stores an enabled flag, a title
 * and seven callbacks, and invoke forwards them unchanged with the composer cast from its first
 * argument.
 */
package app.ui;

public final class SettingsRowContent6 implements b7.e_2 {
    public final boolean enabled;
    public final String title;
    public final b7.a_2 onEdit;
    public final b7.a_2 onDelete;
    public final b7.a_2 onArchive;
    public final b7.a_2 onMarkRead;
    public final b7.a_2 onMove;
    public final b7.a_2 onShare;
    public final b7.a_2 onDismiss;

    /**
     * The seven callbacks are kept and forwarded strictly by position, callback to onEdit through
     * callback7 to onDismiss, so their order decides which SettingsRow parameter each one lands
     * in; the field names do not change what is passed.
     */
    public SettingsRowContent6(boolean enabled, String title, b7.a_2 callback, b7.a_2 callback2,
            b7.a_2 callback3, b7.a_2 callback4, b7.a_2 callback5, b7.a_2 callback6, b7.a_2 callback7,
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
        b1.u_2 composer = (b1.u_2) composerArg;
        // The second value given to SettingsRow comes from a fixed constant run through b1.b_2.B,
        // so it is the same on every call.
        changed = b1.b_2.B(100663297);
        boolean enabled = this.enabled;
        String title = this.title;
        b7.a_2 callback = this.onEdit;
        b7.a_2 callback2 = this.onDelete;
        b7.a_2 callback3 = this.onArchive;
        b7.a_2 callback4 = this.onMarkRead;
        b7.a_2 callback5 = this.onMove;
        b7.a_2 callback6 = this.onShare;
        b7.a_2 callback7 = this.onDismiss;
        AddressScreenKt.SettingsRow(enabled, title, callback, callback2, callback3, callback4, callback5, callback6, callback7, composer, changed);
        o6.p_2 unit = o6.p_2.a;
        return unit;
    }
}
