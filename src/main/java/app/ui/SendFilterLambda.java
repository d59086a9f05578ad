/*
 * A zero-argument callback that passes onResult a copy of the captured RuleCondition with its
 * scope chosen by kind: SENDER for kind 0 and BODY for any other kind.
 */
package app.ui;

import app.filter.FilterScope;
import app.filter.RuleCondition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SendFilterLambda implements Function0 {
    public final Function1 onResult;
    public final RuleCondition message;
    public final int kind;

    public SendFilterLambda(Function1 onResult, RuleCondition message, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.message = message;
    }
    
    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // Builds a new RuleCondition rather than changing the stored one, so repeated
                // invocations always start from the same message.
                RuleCondition f = this.message.copy(FilterScope.SENDER, this.message.getMode(), this.message.getValue());
                this.onResult.invoke(f);
                break;
            default:
                f = this.message.copy(FilterScope.BODY, this.message.getMode(), this.message.getValue());
                this.onResult.invoke(f);
                break;
        }
        return Unit.INSTANCE;
    }
}
