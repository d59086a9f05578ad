/*
 * Callback that writes an item into a selection holder: mode 0 toggles it, any other mode always
 * sets it, and each call returns Unit.INSTANCE.
 */
package app.ui;

import app.filter.ItemType;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectToggleAction implements Function0 {
    public final ItemType item;
    public final MutableState selection;
    public final int mode;

    public SelectToggleAction(ItemType item, MutableState selection, int mode) {
        this.mode = mode;
        this.item = item;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        // The comparison is by reference (==), so an equal but distinct ItemType object counts as
        // a different item and is set rather than cleared.
        switch (this.mode) {
            case 0:
                // Selecting the already selected item clears the selection.
                this.selection.setValue(this.selection.getValue() == this.item ? (ItemType) null : this.item);
                return Unit.INSTANCE;
            default:
                this.selection.setValue(this.item);
                return Unit.INSTANCE;
        }
    }
}
