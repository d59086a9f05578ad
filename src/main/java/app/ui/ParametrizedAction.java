/*
 * Shows one of four screen composables, all given the same callback and TransformedStateViewModel:
 * settings for kind 0, campaign for kind 1, permission for kind 2, and dashboard for any other
 * kind. invoke takes the Composer from its first argument and ignores the second. Every screen
 * receives the same updateChangedFlags(1) value, so no caller flags reach it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Renders a screen composable with callback/model params, routed by kind. */
public final class ParametrizedAction implements Function2 {
    /**
     * Fixed at construction; only 0, 1 and 2 have a screen of their own.
     */
    public final int kind;
    public final Function0 callback;
    public final TransformedStateViewModel model;

    public ParametrizedAction(Function0 callback,
            TransformedStateViewModel model, int flags, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.kind) {
            case 0:
                TrashScreenKt.showSettingsScreen(this.callback, this.model,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                TrashScreenKt.CampaignScreen(this.callback, this.model,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                AddressScreenKt.PermissionScreen(this.callback, this.model,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                AddressScreenKt.DashboardScreen(this.callback, this.model,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
