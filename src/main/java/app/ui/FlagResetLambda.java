/*
 * A zero-argument callback that sets a MutableState to false and then passes the captured
 * ClipboardItem to onResult. Every value of kind runs these same two steps.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.filter.ClipboardItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagResetLambda implements Function0 {
    public final Function1 onResult;
    public final ClipboardItem item;
    public final MutableState state;
    public final int kind;

    public FlagResetLambda(Function1 onResult, ClipboardItem item, MutableState state, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.item = item;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 1:
                // The state is set before onResult runs, so the callback already sees false if it
                // reads that state.
                this.state.setValue(false);
                this.onResult.invoke(this.item);
                break;
            case 0:
                this.state.setValue(false);
                this.onResult.invoke(this.item);
                break;
            default:
                this.state.setValue(false);
                this.onResult.invoke(this.item);
        }
        return Unit.INSTANCE;
    }
}
