/*
 * Moves the integer held in state by ten in either direction, then hands the new value, holder,
 * state, extra and list to TrashScreenKt.ZeroIndexT.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShiftAction implements Function0 {
    public final MutableIntState state;
    public final SmsSettingsViewModel list;
    public final State extra;
    public final MutableState holder;
    public final int kind;

    public ShiftAction(int kind, MutableState holder, MutableIntState state, State extra, SmsSettingsViewModel list) {
        this.kind = kind;
        this.state = state;
        this.list = list;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 subtracts 10, so 25 becomes 15 and 5 becomes -5. Any other kind adds 10.
                // The result is only passed on and is not written to state here.
                TrashScreenKt.ZeroIndexT(this.state.getIntValue() - 10, holder, this.state, extra, list);
                break;
            default:
                TrashScreenKt.ZeroIndexT(this.state.getIntValue() + 10, holder, this.state, extra, list);
                break;
        }
        return Unit.INSTANCE;
    }
}
