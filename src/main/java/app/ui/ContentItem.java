/*
 * Calls ActionBar.renderItem again with the arguments captured at construction, so the same item
 * can be drawn from a new composer.
 */
package app.ui;

/** Recomposes a single item of the action bar. */
public final class ContentItem implements b7.e_2 {
    public final String title;
    public final boolean selected;
    public final b7.a_2 onClick;
    public final String subtitle;
    public final boolean enabled;
    public final b7.f_2 trailing;
    public final int changed;
    public final int defaults;

    public ContentItem(String title, boolean selected, b7.a_2 onClick, String subtitle, boolean enabled, b7.f_2 trailing, int changed, int defaults) {
        this.title = title;
        this.selected = selected;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.trailing = trailing;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.u_2 composer = (b1.u_2) obj;
        // Only the first invoke argument, cast to the composer, is used. The stored changed flags
        // are ORed with 1 and passed through b1.b_2.B before reaching renderItem, while defaults
        // is passed unchanged.
        int updateChangedFlags = b1.b_2.B(this.changed | 1);
        ActionBar.renderItem(this.title, this.selected, this.onClick, this.subtitle, this.enabled, this.trailing, composer, updateChangedFlags, this.defaults);
        return o6.p_2.a;
    }
}
