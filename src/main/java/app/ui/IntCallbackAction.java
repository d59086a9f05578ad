/*
 * Turns one int and a Function1 into a no-argument Function0. For kinds 0 and 1, invoking it
 * boxes the int and hands it to the callback. For any other kind, the int is first wrapped in a
 * LazyItem.
 */
package app.ui;

import app.ui.lazy.LazyIndexKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
    public final int kind;

    public final Function1 callback;

    public final int value;

    public IntCallbackAction(int value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                Integer boxValue = value;
                callback.invoke(boxValue);
                break;
            case 1:
                Integer boxedValue = value;
                callback.invoke(boxedValue);
                break;
            default:
                // In this branch the callback receives a LazyIndexKey built from the value and the
                // constant 7, not the bare Integer.
                LazyIndexKey item = new LazyIndexKey(value, 7);
                callback.invoke(item);
                break;
        }
        return Unit.INSTANCE;
    }

}
