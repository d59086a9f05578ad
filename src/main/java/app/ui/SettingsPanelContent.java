/*
 * Captures the arguments of one rules-section render call and replays them each time it is invoked
 * with a composer, so the section can be re-run later with identical inputs.
 */
package app.ui;

import app.filter.FilterReport;
import java.util.List;

public final class SettingsPanelContent implements b7.e_2 {
    public final boolean enabled;
    public final List items;
    public final FilterReport header;
    public final b7.a_2 onSelect;
    public final b7.c_2 onDismiss;
    public final b7.c_2 onCancel;
    public final b7.e_2 content;
    public final b7.e_2 footer;
    public final boolean checked;
    public final b7.c_2 onToggle;
    /**
     * Passed on as count | 1, so the lowest bit is always set: 4 becomes 5, while 5 stays 5.
     */
    public final int count;

    public SettingsPanelContent(boolean enabled, List items, FilterReport header, b7.a_2 onSelect, b7.c_2 onDismiss, b7.c_2 onCancel, b7.e_2 content, b7.e_2 footer, boolean checked, b7.c_2 onToggle, int count) {
        this.enabled = enabled;
        this.items = items;
        this.header = header;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.content = content;
        this.footer = footer;
        this.checked = checked;
        this.onToggle = onToggle;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.u_2 composer = (b1.u_2) obj;
        ((Number) obj2).intValue();
        // The first argument must be a b1.u_2 and the second a Number, otherwise the casts throw;
        // every call returns o6.p_2.a.
        RuleScreensKt.renderRulesSection(this.enabled, this.items, this.header, this.onSelect, this.onDismiss, this.onCancel, this.content, this.footer, this.checked, this.onToggle, composer, b1.b_2.B(this.count | 1));
        return o6.p_2.a;
    }
}
