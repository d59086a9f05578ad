/*
 * Runs one of sixteen paired updates on two mutable states chosen by id, so a single click can set
 * or clear both in one call. Most branches write fixed values. Branches 6 and 7 and the default
 * read primary first and let it decide what changes, and branches 9 to 11 read a SearchFilters
 * value.
 */
package app.ui;

import app.model.MediaTab;

/** Updates two pieces of state together; {@code id} selects how. */
public final class ResetAction implements b7.a_2 {
    public final int id;
    public final b1.l1_2 primary;
    public final b1.l1_2 secondary;

    /**
     * primary and secondary must hold the types each branch casts or writes: booleans for most ids
     * and SearchFilters in primary for ids 9 to 11.
     */
    public ResetAction(b1.l1_2 primary, b1.l1_2 secondary, int id) {
        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(null);
                return o6.p_2.a;
            case 1:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue("");
                return o6.p_2.a;
            case 2:
                TrashScreenKt.setFlag(this.primary, false);
                this.secondary.setValue(MediaTab.STICKERS);
                return o6.p_2.a;
            case 3:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return o6.p_2.a;
            case 4:
                this.primary.setValue(null);
                this.secondary.setValue(MediaTab.STICKERS);
                return o6.p_2.a;
            case 5:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue("");
                return o6.p_2.a;
            case 6:
                // secondary is cleared only while primary is false; when primary is true, this
                // branch changes nothing.
                if (!(Boolean) this.primary.getValue()) {
                    this.secondary.setValue(Boolean.FALSE);
                }
                return o6.p_2.a;
            case 7:
                if (!(Boolean) this.primary.getValue()) {
                    this.secondary.setValue(Boolean.FALSE);
                }
                return o6.p_2.a;
            case 8:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return o6.p_2.a;
            case 9:
                b1.l1_2 monthState = this.primary;
                // With a month already set, primary is replaced by a copy made through
                // copy$default; with none, "month" is written to secondary instead. Branches 10
                // and 11 follow the same pattern for contact and category.
                if (((SearchFilters) monthState.getValue()).month != null) {
                    monthState.setValue(SearchFilters.copy$default((SearchFilters) monthState.getValue(), null, null, null, false, 14));
                } else {
                    this.secondary.setValue("month");
                }
                return o6.p_2.a;
            case 10:
                b1.l1_2 contactState = this.primary;
                if (((SearchFilters) contactState.getValue()).contact != null) {
                    contactState.setValue(SearchFilters.copy$default((SearchFilters) contactState.getValue(), null, null, null, false, 13));
                } else {
                    this.secondary.setValue("contact");
                }
                return o6.p_2.a;
            case 11:
                b1.l1_2 categoryState = this.primary;
                if (((SearchFilters) categoryState.getValue()).category != null) {
                    categoryState.setValue(SearchFilters.copy$default((SearchFilters) categoryState.getValue(), null, null, null, false, 11));
                } else {
                    this.secondary.setValue("category");
                }
                return o6.p_2.a;
            case 12:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return o6.p_2.a;
            case 13:
                this.primary.setValue(null);
                this.secondary.setValue(p6.u_2.d);
                return o6.p_2.a;
            case 14:
                b1.l1_2 toggle = this.primary;
                // Flips primary and always empties secondary, so true becomes false and false
                // becomes true, each time with secondary set to "".
                toggle.setValue(Boolean.valueOf(!((Boolean) toggle.getValue()).booleanValue()));
                this.secondary.setValue("");
                return o6.p_2.a;
            default:
                b1.l1_2 shown = this.primary;
                // The check comes before the flip. When shown is true, secondary is emptied and
                // shown becomes false; when shown is false, it becomes true and secondary is left
                // as it was.
                if (((Boolean) shown.getValue()).booleanValue()) {
                    this.secondary.setValue("");
                }
                shown.setValue(Boolean.valueOf(!((Boolean) shown.getValue()).booleanValue()));
                return o6.p_2.a;
        }
    }
}
