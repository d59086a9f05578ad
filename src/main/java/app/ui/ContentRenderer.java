/*
 * Deferred call of one of two AddressScreenKt functions; the constructor used fixes mode, 0 for
 * showAnimatedPanel and 1 for NumberPicker, and the shared fields hold different things in each.
 */
package app.ui;

public final class ContentRenderer implements b7.e_2 {
    /**
     * first and second are cast in invoke according to mode: an e0.z_2 and an n1.r_2 in mode 0, a
     * b7.e_2 and a b7.a_2 in mode 1.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final int primary;
    public final int secondary;
    public final int mode;

    public ContentRenderer(e0.z_2 scrollState, n1.r_2 modifier, boolean brand, int headerId, int defaults) {
        this.mode = 0;
        this.first = scrollState;
        this.second = modifier;
        this.enabled = brand;
        this.primary = headerId;
        this.secondary = defaults;
    }

    public ContentRenderer(int messageId, int value, boolean showSeed, b7.e_2 buttonIcon, b7.a_2 onConfirm, int flags) {
        this.mode = 1;
        this.primary = messageId;
        this.secondary = value;
        this.enabled = showSeed;
        this.first = buttonIcon;
        this.second = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        b1.u_2 composerImpl;
        int changed;
        switch (this.mode) {
            case 0: {
                composerImpl = (b1.u_2) composer;
                // In mode 0 primary gets its lowest bit set before b1.b_2.B and secondary is
                // passed last; in mode 1 both are plain arguments and the value given to B is a
                // fixed constant.
                changed = b1.b_2.B(primary | 1);
                AddressScreenKt.showAnimatedPanel(((e0.z_2) this.first), ((n1.r_2) this.second), enabled, composerImpl, changed, secondary);
                return o6.p_2.a;
            }
            default: {
                composerImpl = (b1.u_2) composer;
                changed = b1.b_2.B(24577);
                AddressScreenKt.NumberPicker(primary, secondary, enabled, ((b7.e_2) this.first), ((b7.a_2) this.second), composerImpl, changed);
                return o6.p_2.a;
            }
        }
    }
}
