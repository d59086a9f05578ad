/*
 * Runs one of sixteen paired updates on two mutable states chosen by id, so a single click can set
 * or clear both in one call. Most branches write fixed values. Branches 6 and 7 and the default
 * read primary first and let it decide what changes, and branches 9 to 11 read a SearchFilters
 * value.
 */
package app.ui;

import app.model.MediaTab;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Updates two pieces of state together; {@code id} selects how. */
public final class ResetAction implements Function0 {
    public final int id;
    public final MutableState primary;
    public final MutableState secondary;

    /**
     * primary and secondary must hold the types each branch casts or writes: booleans for most ids
     * and SearchFilters in primary for ids 9 to 11.
     */
    public ResetAction(MutableState primary, MutableState secondary, int id) {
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
                return Unit.INSTANCE;
            case 1:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue("");
                return Unit.INSTANCE;
            case 2:
                TrashScreenKt.setToggleValue(this.primary, false);
                this.secondary.setValue(MediaTab.STICKERS);
                return Unit.INSTANCE;
            case 3:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.primary.setValue(null);
                this.secondary.setValue(MediaTab.STICKERS);
                return Unit.INSTANCE;
            case 5:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue("");
                return Unit.INSTANCE;
            case 6:
                // secondary is cleared only while primary is false; when primary is true, this
                // branch changes nothing.
                if (!(Boolean) this.primary.getValue()) {
                    this.secondary.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 7:
                if (!(Boolean) this.primary.getValue()) {
                    this.secondary.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 8:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                MutableState monthState = this.primary;
                // With a month already set, primary is replaced by a copy made through
                // copy$default; with none, "month" is written to secondary instead. Branches 10
                // and 11 follow the same pattern for contact and category.
                if (((SearchFilters) monthState.getValue()).month != null) {
                    monthState.setValue(SearchFilters.copy$default((SearchFilters) monthState.getValue(), null, null, null, false, 14));
                } else {
                    this.secondary.setValue("month");
                }
                return Unit.INSTANCE;
            case 10:
                MutableState contactState = this.primary;
                if (((SearchFilters) contactState.getValue()).contact != null) {
                    contactState.setValue(SearchFilters.copy$default((SearchFilters) contactState.getValue(), null, null, null, false, 13));
                } else {
                    this.secondary.setValue("contact");
                }
                return Unit.INSTANCE;
            case 11:
                MutableState categoryState = this.primary;
                if (((SearchFilters) categoryState.getValue()).category != null) {
                    categoryState.setValue(SearchFilters.copy$default((SearchFilters) categoryState.getValue(), null, null, null, false, 11));
                } else {
                    this.secondary.setValue("category");
                }
                return Unit.INSTANCE;
            case 12:
                this.primary.setValue(Boolean.FALSE);
                this.secondary.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.primary.setValue(null);
                this.secondary.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 14:
                MutableState toggle = this.primary;
                // Flips primary and always empties secondary, so true becomes false and false
                // becomes true, each time with secondary set to "".
                toggle.setValue(Boolean.valueOf(!((Boolean) toggle.getValue()).booleanValue()));
                this.secondary.setValue("");
                return Unit.INSTANCE;
            default:
                MutableState shown = this.primary;
                // The check comes before the flip. When shown is true, secondary is emptied and
                // shown becomes false; when shown is false, it becomes true and secondary is left
                // as it was.
                if (((Boolean) shown.getValue()).booleanValue()) {
                    this.secondary.setValue("");
                }
                shown.setValue(Boolean.valueOf(!((Boolean) shown.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
