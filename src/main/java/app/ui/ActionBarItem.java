/*
 * Deferred call of ActionBar.ActionBarButton that stores a color, an enabled flag, a click
 * callback and an elevation and replays them each time invoke runs.
 */
package app.ui;

public final class ActionBarItem implements b7.e_2 {
    public final long color;
    public final boolean enabled;
    public final b7.a_2 onClick;
    public final float elevation;
    public final int bits;
    public final int defaults;

    public ActionBarItem(long color, boolean enabled, b7.a_2 onClick, float elevation, int bits, int defaults) {
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
        this.bits = bits;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        b1.u_2 composerImpl = (b1.u_2) composer;
        // bits gets its lowest bit set before b1.b_2.B, so 2 becomes 3; defaults is passed
        // unchanged after it.
        int changed = b1.b_2.B(bits | 1);
        long color = this.color;
        boolean enabled = this.enabled;
        b7.a_2 onClick = this.onClick;
        float elevation = this.elevation;
        int defaults = this.defaults;
        ActionBar.ActionBarButton(color, enabled, onClick, elevation, composerImpl, changed, defaults);
        o6.p_2 unit = o6.p_2.a;
        return unit;
    }
}
