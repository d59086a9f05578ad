/*
 * Replays one ActionBar.render call with the stored callback, state, id and modifier whenever a
 * composer invokes it.
 */
package app.ui;

public final class ContentPane implements b7.e_2 {
    public final b7.a_2 onClick;
    public final x0.g3_2 state;
    public final long id;
    public final j1.e_2 modifier;
    public final int key;
    public final int changed;

    public ContentPane(b7.a_2 callback, x0.g3_2 state, long id, j1.e_2 modifier, int key, int changed) {
        this.onClick = callback;
        this.state = state;
        this.id = id;
        this.modifier = modifier;
        this.key = key;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.u_2 composer = (b1.u_2) obj;
        ((Number) obj2).intValue();
        // key is sent as key | 1, so 6 becomes 7, while changed goes through unchanged.
        ActionBar.render(this.onClick, this.state, this.id, this.modifier, composer, b1.b_2.B(this.key | 1), this.changed);
        return o6.p_2.a;
    }
}
