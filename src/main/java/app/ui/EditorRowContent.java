/*
 * Holds every argument of one ThreadContent call so that the composable can be called again with
 * the same values. invoke takes the Composer from its first argument and ignores the second. It
 * forwards all captured fields in constructor order, followed by two flag words passed through
 * RecomposeScopeImplKt.updateChangedFlags. The fields are final, so each call repeats exactly the same
 * arguments.
 */
package app.ui;

import app.filter.Message;
import androidx.compose.foundation.lazy.LazyListState;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart lambda that recomposes ThreadContent with the captured arguments. */
public final class EditorRowContent implements Function2 {
    public final Message model;
    public final boolean enabled;
    public final boolean selectable;
    public final long rowId;
    public final int count;
    public final int index;
    public final int order;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function0 onEdit;
    public final Function0 onRemove;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final String title;
    public final Function1 onTitleChange;
    public final Function2 onReorder;
    public final List items;
    public final LazyListState listState;
    /**
     * The first flag word; invoke sets its lowest bit before passing it through
     * updateChangedFlags.
     */
    public final int flags;
    /**
     * The second flag word, passed through updateChangedFlags unchanged.
     */
    public final int changedFlags;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public EditorRowContent(Message model, boolean enabled, boolean selectable,
            long rowId, int count, int index, int order,
            Function1 onChange, Function1 onSelect,
            Function0 onEdit, Function0 onRemove, Function0 onDismiss,
            Function0 onConfirm, String title, Function1 onTitleChange,
            Function2 onReorder, List items, LazyListState listState,
            int flags, int changedFlags) {
        this.model = model;
        this.enabled = enabled;
        this.selectable = selectable;
        this.rowId = rowId;
        this.count = count;
        this.index = index;
        this.order = order;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.onReorder = onReorder;
        this.items = items;
        this.listState = listState;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // The argument order must match the ThreadContent signature exactly: several neighbours
        // share a type (two booleans, three ValueCallbacks, four Callbacks), so a swap would still
        // compile.
        TrashScreenKt.ThreadContent(this.model, this.enabled, this.selectable,
                this.rowId, this.count, this.index, this.order,
                this.onChange, this.onSelect, this.onEdit, this.onRemove,
                this.onDismiss, this.onConfirm, this.title, this.onTitleChange,
                this.onReorder, this.items, this.listState,
                composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags));
        return Unit.INSTANCE;
    }
}
