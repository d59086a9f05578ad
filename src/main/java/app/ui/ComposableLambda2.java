/*
 * Binds three values captured at construction to one of five FormScreens screen functions, chosen
 * by kind, and runs that function when invoked with a composer and a boxed change value. Kinds 0
 * to 3 select the quick reply, auth method, detail and transaction list screens. Any other kind
 * falls to the payment method screen.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableLambda2 implements Function2 {
    public final int kind;

    public final Function0 content;
    public final Function1 onAction;
    public final BackupViewModel scope;

    public ComposableLambda2(Function0 content, Function1 onAction, BackupViewModel scope, int tag, int kind) {
        this.kind = kind;
        this.content = content;
        this.onAction = onAction;
        this.scope = scope;
    }
    @Override

    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        Integer changedBoxed = (Integer) p2;
        // getClass() is called only to throw NullPointerException on a null boxed value. Its
        // result is discarded, and every branch passes RecomposeScopeImplKt.updateChangedFlags(1) rather than the incoming value.
        changedBoxed.getClass();
        switch (kind) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FormScreens.quickReplyScreen(content, onAction, scope, composer, changed);
                break;
            case 1:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FormScreens.authMethodScreen(content, onAction, scope, composer, changed);
                break;
            case 2:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FormScreens.detailScreen(content, onAction, scope, composer, changed);
                break;
            case 3:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FormScreens.transactionListScreen(content, onAction, scope, composer, changed);
                break;
            default:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FormScreens.paymentMethodScreen(content, onAction, scope, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
