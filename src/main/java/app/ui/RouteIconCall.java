/*
 * Defers a call to one of six composables that each take a Modifier, a ComposableLambda, the
 * composer and a packed int. Mode selects which one, and invoke supplies the composer from its
 * first argument.
 */
package app.ui;

import menus.ActionMenu;
import androidx.compose.runtime.Composer;
import app.dispatch.DispatchHelper;
import storage.Database;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class RouteIconCall implements Function2 {
    /**
     * Mode 0 draws ActionBar.BarContainer, modes 1 to 4 draw the menu, dispatch and storage
     * composables in switch order, and any other value draws Database.StoragePanel.
     */
    public final int mode;
    public final Modifier route;
    public final ComposableLambda modifier;
    public final int kind;

    /**
     * Fixes mode at 0. kind later travels to BarContainer as its trailing argument, while the
     * changed flags come from a constant.
     */
    public RouteIconCall(Modifier route, ComposableLambda modifier, int flags, int kind) {
        this.mode = 0;
        this.route = route;
        this.modifier = modifier;
        this.kind = kind;
    }

    /**
     * The trailing byte only keeps this signature distinct from the first. p4 becomes mode and p3
     * becomes kind.
     */
    public RouteIconCall(Modifier route, ComposableLambda modifier, int p3, int p4, byte unused) {
        this.mode = p4;
        this.route = route;
        this.modifier = modifier;
        this.kind = p3;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Calls the composable selected by mode
        Composer $composer = (Composer) p1;

        switch (this.mode) {
            case 0:
                int packed = RecomposeScopeImplKt.updateChangedFlags(49);
                ActionBar.BarContainer(this.route, this.modifier, $composer, packed, this.kind);
                break;
            case 1:
                // For modes 1 and up, kind serves as the changed flags, with its lowest bit forced
                // on before updateChangedFlags.
                packed = RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
                ActionMenu.MenuSurface(this.route, this.modifier, $composer, packed);
                break;
            case 2:
                packed = RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
                ActionMenu.MenuContent(this.route, this.modifier, $composer, packed);
                break;
            case 3:
                packed = RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
                DispatchHelper.DispatchContent(this.route, this.modifier, $composer, packed);
                break;
            case 4:
                packed = RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
                Database.StorageContent(this.route, this.modifier, $composer, packed);
                break;
            default:
                packed = RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
                Database.StoragePanel(this.route, this.modifier, $composer, packed);
                break;
        }
        return Unit.INSTANCE;
    }
}
