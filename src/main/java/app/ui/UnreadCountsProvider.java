/*
 * Reads counters off a captured e0.z_2 on demand: mode 0 returns whether e.b is zero, mode 1 pairs
 * i.b() with whether both e.b and e.c are zero, and other modes pair e.b with e.c in an o6.h_2.
 */
package app.ui;

public final class UnreadCountsProvider implements b7.a_2 {
    public final e0.z_2 scrollState;
    public final int mode;

    public UnreadCountsProvider(e0.z_2 scrollState, int mode) {
        this.mode = mode;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return this.scrollState.e.b.h() == 0;
            }
            case 1: {
                e0.z_2 state = this.scrollState;
                return new o6.h_2(state.i.b(), state.e.b.h() == 0 && state.e.c.h() == 0);
            }
            default: {
                e0.z_2 state = this.scrollState;
                return new o6.h_2(state.e.b.h(), state.e.c.h());
            }
        }
    }
}
