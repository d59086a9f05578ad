/*
 * Binds three values captured at construction to one of five FormScreens screen functions, chosen
 * by kind, and runs that function when invoked with a composer and a boxed change value. Kinds 0
 * to 3 select the quick reply, auth method, detail and transaction list screens. Any other kind
 * falls to the payment method screen.
 */
package app.ui;

import app.callbacks.BiCallback;
import app.callbacks.Callback;
import app.callbacks.ValueCallback;
import kotlin.Unit;

public final class ComposableLambda2 implements BiCallback {
    public final int kind;

    public final Callback content;
    public final ValueCallback onAction;
    public final BackupViewModel scope;

    public ComposableLambda2(Callback content, ValueCallback onAction, BackupViewModel scope, int tag, int kind) {
        this.kind = kind;
        this.content = content;
        this.onAction = onAction;
        this.scope = scope;
    }
    @Override

    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        b1.u_2 composer = (b1.u_2) p1;
        Integer changedBoxed = (Integer) p2;
        // getClass() is called only to throw NullPointerException on a null boxed value. Its
        // result is discarded, and every branch passes b1.b_2.B(1) rather than the incoming value.
        changedBoxed.getClass();
        switch (kind) {
            case 0:
                int changed = b1.b_2.B(1);
        FormScreens.quickReplyScreen(content, onAction, scope, composer, changed);
                break;
            case 1:
                changed = b1.b_2.B(1);
        FormScreens.authMethodScreen(content, onAction, scope, composer, changed);
                break;
            case 2:
                changed = b1.b_2.B(1);
        FormScreens.detailScreen(content, onAction, scope, composer, changed);
                break;
            case 3:
                changed = b1.b_2.B(1);
        FormScreens.transactionListScreen(content, onAction, scope, composer, changed);
                break;
            default:
                changed = b1.b_2.B(1);
        FormScreens.paymentMethodScreen(content, onAction, scope, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
