/*
 * Deferred call of AddressScreenKt.ShowDismissibleDialog that stores text, a dismissible flag and
 * a dismiss callback and replays them on each invoke.
 */
package app.ui;

public final class InfoLabel implements b7.e_2 {
    public final String text;
    public final boolean dismissible;
    public final b7.a_2 onDismiss;

    public InfoLabel(String text, boolean dismissible, b7.a_2 onDismiss, int flags) {
        this.text = text;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        b1.u_2 composer = (b1.u_2) composerArg;
        // The value handed to the dialog comes from a fixed constant through b1.b_2.B, so it does
        // not vary between calls.
        changed = b1.b_2.B(385);
        String text = this.text;
        boolean dismissible = this.dismissible;
        b7.a_2 onDismiss = this.onDismiss;
        AddressScreenKt.ShowDismissibleDialog(text, dismissible, onDismiss, composer, changed);
        o6.p_2 unit = o6.p_2.a;
        return unit;
    }
}
