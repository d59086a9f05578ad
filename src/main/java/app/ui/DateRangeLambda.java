/*
 * Captures the arguments of TrashScreenKt.TrashScreen: two lists, a selection set, a count, three
 * callbacks, a content lambda and a date. When invoked with a Composer and an Integer, it calls
 * TrashScreen again with them.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DateRangeLambda implements Function2 {
    public final List dates;
    public final List items;
    public final Set selectedItems;
    public final int count;
    public final Function0 onDismiss;
    public final Function2 content;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final LocalDate date;
    public final int flags;

    /**
     * flags is kept because invoke derives the changed value from it.
     */
    public DateRangeLambda(List dates, List items, Set selectedItems, int count, Function0 onDismiss,
                           Function2 content, Function0 onConfirm, Function0 onCancel,
                           LocalDate date, int flags) {
        this.dates = dates;
        this.items = items;
        this.selectedItems = selectedItems;
        this.count = count;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.date = date;
        this.flags = flags;
    }
    
    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // Sets the lowest bit of the stored flags before updateChangedFlags, so flags 0 gives 1
        // and flags 6 gives 7. The input to updateChangedFlags is therefore always odd.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);

        TrashScreenKt.TrashScreen(
                this.dates,
                this.items,
                this.selectedItems,
                this.count,
                this.onDismiss,
                this.content,
                this.onConfirm,
                this.onCancel,
                this.date,
                (Composer) it,
                changed
        );
        return Unit.INSTANCE;
    }
}
