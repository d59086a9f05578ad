/*
 * Clears a held index and zeroes a drag progress without moving anything; this is the same
 * two-step reset that ValueSnapAction applies at the end of a drag. Every kind performs that
 * identical reset, clearing the state before zeroing the progress.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** Resets a MutableState to null and a drag offset to 0f. */
public final class ResetStateAction2 implements Function0 {
    public final MutableState selection;
    public final MutableFloatState scrollState;
    public final int kind;

    /**
     * The int becomes kind; any value produces the same reset.
     */
    public ResetStateAction2(MutableState mutableState, MutableFloatState dragState, int flags) {
        this.kind = flags;
        this.selection = mutableState;
        this.scrollState = dragState;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.selection.setValue(null);
                this.scrollState.setFloatValue(0.0f);
                return unit;
            default:
                List addressKeywords = AddressKeywords.addressKeywords;
                this.selection.setValue(null);
                this.scrollState.setFloatValue(0.0f);
                return unit;
        }
    }
}
