/*
 * Runs three steps in fixed order. First holder.i receives the index, then the view model's
 * sendWithDelay gets the same index, and last the state is cleared to null.
 */
package app.ui;

public final class ResetAction2 implements b7.a_2 {
    public final int index;
    public final SmsSettingsViewModel list;
    public final b1.r1_2 holder;
    public final b1.l1_2 state;

    public ResetAction2(int index, SmsSettingsViewModel list, b1.r1_2 holder, b1.l1_2 state) {
        this.index = index;
        this.list = list;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        holder.i(index);
        list.sendWithDelay(index);
        state.setValue(null);
        return o6.p_2.a;
    }
}
