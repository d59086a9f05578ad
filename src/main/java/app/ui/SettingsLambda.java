/*
 * Captures the arguments of AddressScreenKt.showVerificationDialog: a name, a Message, two
 * booleans and seven callbacks. When invoked with a Composer and an Integer, it calls
 * showVerificationDialog again with them in the same order.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.filter.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    public final String name;
    public final Message model;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final Function1 onChange;
    public final Function1 onSubmit;
    public final Function0 onFocus;
    public final Function0 onBlur;

    /**
     * The callbacks are matched to parameters by position only. onChange and onSubmit take an
     * argument while the others take none, and reordering any of them here would pass it to a
     * different parameter.
     */
    public SettingsLambda(String name, Message model, boolean enabled, boolean visible,
                          Function0 onClick, Function0 onLongClick, Function0 onDismiss,
                          Function1 onChange, Function1 onSubmit,
                          Function0 onFocus, Function0 onBlur, int flags) {
        this.name = name;
        this.model = model;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer)o;
        ((Integer) o2).intValue();
        // The changed value always comes from the constant 1, so neither the constructor's flags
        // nor the caller's Integer affects the call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);

        AddressScreenKt.showVerificationDialog(
                this.name,
                this.model,
                this.enabled,
                this.visible,
                this.onClick,
                this.onLongClick,
                this.onDismiss,
                this.onChange,
                this.onSubmit,
                this.onFocus,
                this.onBlur,
                (Composer)it,
                changed
        );
        return Unit.INSTANCE;
    }
}
