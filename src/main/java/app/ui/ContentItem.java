/*
 * Calls ActionBar.renderItem again with the arguments captured at construction, so the same item
 * can be drawn from a new composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Recomposes a single item of the action bar. */
public final class ContentItem implements Function2 {
    public final String title;
    public final boolean selected;
    public final Function0 onClick;
    public final String subtitle;
    public final boolean enabled;
    public final Function3 trailing;
    public final int changed;
    public final int defaults;

    public ContentItem(String title, boolean selected, Function0 onClick, String subtitle, boolean enabled, Function3 trailing, int changed, int defaults) {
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
        Composer composer = (Composer) obj;
        // Only the first invoke argument, cast to the composer, is used. The stored changed flags
        // are ORed with 1 and passed through updateChangedFlags before reaching renderItem, while defaults
        // is passed unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ActionBar.renderItem(this.title, this.selected, this.onClick, this.subtitle, this.enabled, this.trailing, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
