/*
 * Stores the twelve inputs of one conversation-row draw call and repeats that call with the given
 * composer on every invocation.
 */
package app.ui;

public final class ToolbarContent implements b7.e_2 {
    public final b3.z_2 theme;
    public final b7.c_2 onChange;
    /**
     * Passed through unchanged; no null check is made here.
     */
    public final String title;
    public final boolean enabled;
    public final b7.a_2 onBack;
    public final b7.a_2 onAction;
    public final b7.a_2 onEdit;
    public final b7.a_2 onDelete;
    public final b7.a_2 onDone;
    public final boolean visible;
    public final boolean expanded;
    public final boolean loading;

    public ToolbarContent(b3.z_2 theme, b7.c_2 onChange, String title, boolean enabled, b7.a_2 onBack, b7.a_2 onAction, b7.a_2 onEdit, b7.a_2 onDelete, b7.a_2 onDone, boolean visible, boolean expanded, boolean loading, int i) {
        this.theme = theme;
        this.onChange = onChange;
        this.title = title;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onAction = onAction;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onDone = onDone;
        this.visible = visible;
        this.expanded = expanded;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.u_2 composer = (b1.u_2) obj;
        ((Number) obj2).intValue();
        // Arguments go to TrashScreenKt.drawConversationRow in constructor order, and the last
        // value is always b1.b_2.B(113270785) rather than anything stored. A b1.u_2 composer is
        // required or the cast throws, and the call returns o6.p_2.a.
        TrashScreenKt.drawConversationRow(this.theme, this.onChange, this.title, this.enabled, this.onBack, this.onAction, this.onEdit, this.onDelete, this.onDone, this.visible, this.expanded, this.loading, composer, b1.b_2.B(113270785));
        return o6.p_2.a;
    }
}
