/*
 * Runs three steps in fixed order. First holder.i receives the index, then the view model's
 * sendWithDelay gets the same index, and last the state is cleared to null.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction2 implements Function0 {
    public final int index;
    public final SmsSettingsViewModel list;
    public final MutableIntState holder;
    public final MutableState state;

    public ResetAction2(int index, SmsSettingsViewModel list, MutableIntState holder, MutableState state) {
        this.index = index;
        this.list = list;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        holder.setIntValue(index);
        list.sendWithDelay(index);
        state.setValue(null);
        return Unit.INSTANCE;
    }
}
