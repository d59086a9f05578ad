/*
 * Click callback that starts a PagerScrollEffect: each invoke builds a new effect from the
 * captured list controller, both direction flags and the two state holders, and hands it to
 * l7.v_2.u with the captured scope.
 */
package app.ui;

public final class LaunchAction3 implements b7.a_2 {
    public final boolean forward;
    public final boolean wasForward;
    public final e0.z_2 viewModel;
    public final b1.l1_2 flagState;
    public final b1.r1_2 scrollVersion;
    public final l7.t_2 scope;

    public LaunchAction3(l7.t_2 coroutineScope, e0.z_2 lazyListController, boolean value1,
            boolean value2, b1.l1_2 mutableState, b1.r1_2 intState) {
        this.scope = coroutineScope;
        this.viewModel = lazyListController;
        this.forward = value1;
        this.wasForward = value2;
        this.flagState = mutableState;
        this.scrollVersion = intState;
    }

    @Override
    public final Object invoke() {
        // Built anew on every call, so repeated clicks each start their own effect and share only
        // flagState and scrollVersion.
        PagerScrollEffect effect = new PagerScrollEffect(this.viewModel, this.forward, this.wasForward, this.flagState, this.scrollVersion, null);
        l7.v_2.u(this.scope, null, null, effect, 3);
        return o6.p_2.a;
    }
}
