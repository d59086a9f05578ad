/*
 * Deferred call of ActionBar.ActionRow that stores every argument at construction and replays
 * them, with the composer cast from invoke's first argument, each time invoke runs.
 */
package app.ui;

public final class ActionRowContent implements b7.e_2 {
    public final String title;
    public final b7.a_2 onClick;
    public final n1.r_2 modifier;
    public final String subtitle;
    public final long leadingColor;
    public final long trailingColor;
    public final b7.f_2 contentLambda;
    public final int bits;
    public final int defaults;

    public ActionRowContent(String title, b7.a_2 onClick, n1.r_2 modifier, String subtitle, long leadingColor,
            long trailingColor, b7.f_2 contentLambda, int bits, int defaults) {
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
        b1.u_2 composerImpl = (b1.u_2) composer;
        // The stored bits always get their lowest bit set before going through b1.b_2.B, so bits
        // of 0 becomes 1 and 6 becomes 7; defaults is forwarded unchanged.
        int changed = b1.b_2.B(bits | 1);
        String title = this.title;
        b7.a_2 onClick = this.onClick;
        n1.r_2 modifier = this.modifier;
        String subtitle = this.subtitle;
        long leadingColor = this.leadingColor;
        long trailingColor = this.trailingColor;
        b7.f_2 displayContentLambda = this.contentLambda;
        int defaults = this.defaults;
        // Arguments are passed strictly by position, leadingColor before trailingColor, and
        // contentLambda is forwarded as the display content.
        ActionBar.ActionRow(title, onClick, modifier, subtitle, leadingColor, trailingColor, displayContentLambda, composerImpl, changed, defaults);
        o6.p_2 unit = o6.p_2.a;
        return unit;
    }
}
