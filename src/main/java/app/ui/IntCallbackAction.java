/*
 * Turns one int and a ValueCallback into a no-argument Callback. For kinds 0 and 1, invoking it
 * boxes the int and hands it to the callback. For any other kind, the int is first wrapped in a
 * LazyItem.
 */
package app.ui;

import app.callbacks.Callback;
import app.callbacks.ValueCallback;
import app.ui.lazy.LazyItem;
import kotlin.Unit;

public final class IntCallbackAction implements Callback {
    public final int kind;

    public final ValueCallback callback;

    public final int value;

    public IntCallbackAction(int value, int kind, ValueCallback callback) {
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
                // In this branch the callback receives a LazyItem built from the value and the
                // constant 7, not the bare Integer.
                LazyItem item = new LazyItem(value, 7);
                callback.invoke(item);
                break;
        }
        return Unit.INSTANCE;
    }

}
