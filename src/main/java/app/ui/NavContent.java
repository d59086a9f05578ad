/*
 * Sends a navigation destination to TrashScreenKt.StartScreen, passing onBack and onNavigate
 * unchanged along with a RouteHandler built from route.
 */
package app.ui;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class NavContent implements Function4 {
    public final Function0 onBack;
    public final Function1 onNavigate;
    public final NavHostController route;

    public NavContent(Function0 callback, Function1 valueCallback, NavHostController route) {
        this.onBack = callback;
        this.onNavigate = valueCallback;
        this.route = route;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope screenState = (AnimatedContentScope) obj;
        NavBackStackEntry chatItem = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        // The flag argument is unboxed and the screen state and the chat item are null-checked
        // with their labels before anything else uses them.
        ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(screenState, "$this$composable");
        Intrinsics.checkNotNullParameter(chatItem, "it");
        boolean zChanged = composer.changedInstance(this.route);
        Object objRememberedValue = composer.rememberedValue();
        // A new RouteHandler with code 1 is built only when changedInstance reports route changed or
        // rememberedValue still returns the marker.
        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new RouteHandler(this.route, 1);
            composer.updateRememberedValue(objRememberedValue);
        }
        TrashScreenKt.StartScreen(this.onBack, this.onNavigate, (Function1) objRememberedValue, null, composer, 0);
        return Unit.INSTANCE;
    }
}
