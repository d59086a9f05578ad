/*
 * Writes one preset value into a shared MutableState state, chosen by kind. The value is null,
 * Boolean.FALSE or TRUE, an empty string, a CopyTarget, or a new or toggled SearchFilters. Each
 * kind must be paired with a state whose value type fits, because case 18 casts the current value
 * to SearchFilters.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ResetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 through 6, 10 through 12, and 14 all clear the state to null.
                state.setValue(null);
                break;
            case 1:
            case 7:
            case 19:
            case 22:
            case 23:
            case 24:
                // Kinds 1, 7, 13, 15, 19 and 22 through 24 set FALSE. Kinds 8 and 9, and any
                // unlisted kind (29 and up, or negative), set TRUE.
                state.setValue(Boolean.FALSE);
                break;
            case 2:
                state.setValue(null);
                break;
            case 3:
                state.setValue(null);
                break;
            case 4:
                state.setValue(null);
                break;
            case 5:
                state.setValue(null);
                break;
            case 6:
                state.setValue(null);
                break;
            case 8:
            case 9:
                state.setValue(Boolean.TRUE);
                break;
            case 10:
                state.setValue(null);
                break;
            case 11:
                state.setValue(null);
                break;
            case 12:
                state.setValue(null);
                break;
            case 13:
                state.setValue(Boolean.FALSE);
                break;
            case 14:
                state.setValue(null);
                break;
            case 15:
                state.setValue(Boolean.FALSE);
                break;
            case 16:
                // Kinds 16 and 20 go through TrashScreenKt.setToggleValue, with false and true
                // respectively.
                TrashScreenKt.setToggleValue(state, false);
                break;
            case 17:
                state.setValue("");
                break;
            case 18:
                MutableState mutableState = state;
                // Copies the current SearchFilters with attachments inverted, so false becomes
                // true, passing three nulls and 7 to copy. The value is read twice, so both reads
                // must see the same SearchFilters.
                mutableState.setValue(SearchFilters.copy((SearchFilters) mutableState.getValue(), null, null, null, !((SearchFilters) mutableState.getValue()).attachments, 7));
                break;
            case 20:
                TrashScreenKt.setToggleValue(state, true);
                break;
            case 21:
                // Replaces whatever filters were set with a freshly constructed SearchFilters.
                SearchFilters filters = new SearchFilters();
                state.setValue(filters);
                break;
            case 25:
                // Kinds 25 through 28 select ALL, CODES, BANK and ADDRESS in that order.
                state.setValue(CopyTarget.ALL);
                break;
            case 26:
                state.setValue(CopyTarget.CODES);
                break;
            case 27:
                state.setValue(CopyTarget.BANK);
                break;
            case 28:
                state.setValue(CopyTarget.ADDRESS);
                break;
            default:
                state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
