/*
 * Captures the arguments of one rules-section render call and replays them each time it is invoked
 * with a composer, so the section can be re-run later with identical inputs.
 */
package app.ui;

import app.filter.FilterReport;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsPanelContent implements Function2 {
    public final boolean enabled;
    public final List items;
    public final FilterReport header;
    public final Function0 onSelect;
    public final Function1 onDismiss;
    public final Function1 onCancel;
    public final Function2 content;
    public final Function2 footer;
    public final boolean checked;
    public final Function1 onToggle;
    /**
     * Passed on as count | 1, so the lowest bit is always set: 4 becomes 5, while 5 stays 5.
     */
    public final int count;

    public SettingsPanelContent(boolean enabled, List items, FilterReport header, Function0 onSelect, Function1 onDismiss, Function1 onCancel, Function2 content, Function2 footer, boolean checked, Function1 onToggle, int count) {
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
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The first argument must be a Composer and the second a Number, otherwise the casts throw;
        // every call returns Unit.
        RuleScreensKt.renderRulesSection(this.enabled, this.items, this.header, this.onSelect, this.onDismiss, this.onCancel, this.content, this.footer, this.checked, this.onToggle, composer, RecomposeScopeImplKt.updateChangedFlags(this.count | 1));
        return Unit.INSTANCE;
    }
}
