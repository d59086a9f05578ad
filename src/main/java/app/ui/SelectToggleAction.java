/*
 * Callback that writes an item into a selection holder: mode 0 toggles it, any other mode always
 * sets it, and each call returns o6.p_2.a.
 */
package app.ui;

import app.filter.ItemType;

public final class SelectToggleAction implements b7.a_2 {
    public final ItemType item;
    public final b1.l1_2 selection;
    public final int mode;

    public SelectToggleAction(ItemType item, b1.l1_2 selection, int mode) {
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
                return o6.p_2.a;
            default:
                this.selection.setValue(this.item);
                return o6.p_2.a;
        }
    }
}
