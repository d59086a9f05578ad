/*
 * Stores the twelve inputs of one conversation-row draw call and repeats that call with the given
 * composer on every invocation.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final TextFieldValue theme;
    public final Function1 onChange;
    /**
     * Passed through unchanged; no null check is made here.
     */
    public final String title;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function0 onAction;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onDone;
    public final boolean visible;
    public final boolean expanded;
    public final boolean loading;

    public ToolbarContent(TextFieldValue theme, Function1 onChange, String title, boolean enabled, Function0 onBack, Function0 onAction, Function0 onEdit, Function0 onDelete, Function0 onDone, boolean visible, boolean expanded, boolean loading, int i) {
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
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Arguments go to TrashScreenKt.drawConversationRow in constructor order, and the last
        // value is always updateChangedFlags(113270785) rather than anything stored. A Composer composer is
        // required or the cast throws, and the call returns Unit.
        TrashScreenKt.drawConversationRow(this.theme, this.onChange, this.title, this.enabled, this.onBack, this.onAction, this.onEdit, this.onDelete, this.onDone, this.visible, this.expanded, this.loading, composer, RecomposeScopeImplKt.updateChangedFlags(113270785));
        return Unit.INSTANCE;
    }
}
