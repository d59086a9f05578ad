/*
 * Sends a navigation destination to TrashScreenKt.StartScreen, passing onBack and onNavigate
 * unchanged along with a RouteHandler built from route.
 */
package app.ui;

import app.actions.ArgumentChecks;

public final class NavContent implements b7.g_2 {
    public final b7.a_2 onBack;
    public final b7.c_2 onNavigate;
    public final t4.w_2 route;

    public NavContent(b7.a_2 callback, b7.c_2 valueCallback, t4.w_2 route) {
        this.onBack = callback;
        this.onNavigate = valueCallback;
        this.route = route;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3, Object obj4) {
        t.j_2 screenState = (t.j_2) obj;
        t4.i_2 chatItem = (t4.i_2) obj2;
        b1.u_2 composer = (b1.u_2) obj3;
        // The flag argument, the screen state and the chat item go to ArgumentChecks.checkArgs
        // with their labels before anything else uses them.
        ArgumentChecks.checkArgs((Integer) obj4, screenState, "$this$composable", chatItem, "it");
        boolean zChanged = composer.h(this.route);
        Object objRememberedValue = composer.O();
        // A new RouteHandler with code 1 is built only when h reports route changed or O still
        // returns the marker.
        if (zChanged || objRememberedValue == b1.n_2.a) {
            objRememberedValue = new RouteHandler(this.route, 1);
            composer.k0(objRememberedValue);
        }
        TrashScreenKt.StartScreen(this.onBack, this.onNavigate, (b7.c_2) objRememberedValue, null, composer, 0);
        return o6.p_2.a;
    }
}
