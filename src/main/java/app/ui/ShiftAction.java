/*
 * Moves the integer held in state by ten in either direction, then hands the new value, holder,
 * state, extra and list to TrashScreenKt.ZeroIndexT.
 */
package app.ui;

public final class ShiftAction implements b7.a_2 {
    public final b1.r1_2 state;
    public final SmsSettingsViewModel list;
    public final b1.l3_2 extra;
    public final b1.l1_2 holder;
    public final int kind;

    public ShiftAction(int kind, b1.l1_2 holder, b1.r1_2 state, b1.l3_2 extra, SmsSettingsViewModel list) {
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
                TrashScreenKt.ZeroIndexT(this.state.h() - 10, holder, this.state, extra, list);
                break;
            default:
                TrashScreenKt.ZeroIndexT(this.state.h() + 10, holder, this.state, extra, list);
                break;
        }
        return o6.p_2.a;
    }
}
