/*
 * Captures a RuleCondition, a result callback, a dismiss callback and a dismissable flag. When
 * invoked with a Composer and an Integer, it calls RuleScreensKt.renderRuleDetail again with them.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.filter.RuleCondition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TapHandlerLambda implements Function2 {
    public final RuleCondition message;
    public final Function1 onResult;
    public final Function0 onDismiss;
    public final boolean dismissable;

    public TapHandlerLambda(RuleCondition message, Function1 onResult, Function0 onDismiss,
                            boolean dismissable, int flags) {
        this.message = message;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
        this.dismissable = dismissable;
    }
    
    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // The changed value is always derived from the constant 1, so neither the constructor's
        // flags nor the caller's Integer affects what renderRuleDetail receives.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);

        RuleScreensKt.renderRuleDetail(
                message,
                onResult,
                onDismiss,
                dismissable,
                (Composer) it,
                changed
        );
        return Unit.INSTANCE;
    }
}
