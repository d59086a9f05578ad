/*
 * A zero-argument callback that hands a value to onResult. Kinds 0 and 1 pass the ClipboardItem
 * itself, and any other kind passes a string built from its id.
 */
package app.ui;

import app.filter.ClipboardItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DelegateLambda implements Function0 {
    public final Function1 onResult;
    public final ClipboardItem item;
    public final int kind;

    public DelegateLambda(Function1 onResult, ClipboardItem item, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.item = item;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.onResult.invoke(this.item);
                break;
            case 1:
                this.onResult.invoke(this.item);
                break;
            default:
                // onResult receives a String here and an ClipboardItem in the other kinds, so
                // the function supplied must accept whatever type its kind produces.
                String url = EditRoutes.buildSavedEditUri(2, item.getId(), null);
                this.onResult.invoke(url);
                break;
        }
        return Unit.INSTANCE;
    }
}
