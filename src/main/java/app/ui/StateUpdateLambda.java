/*
 * A zero-argument callback whose two Object fields change meaning with kind. Kind 0 sets an int
 * state to value and empties a list state. Kind 1 calls a callback with value and then runs a
 * follow-up. Other kinds pass a LazyIndexKey built from value to a handler and then set a flag
 * state to false.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.ui.lazy.LazyIndexKey;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateUpdateLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final int value;
    public final Object second;

    /**
     * Only this constructor yields kind 0. The other constructor takes kind explicitly, and its
     * second argument must be a Function0 for kind 1 or a MutableState for any other kind.
     */
    public StateUpdateLambda(int value, MutableIntState first, MutableState second) {
        kind = 0;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    public StateUpdateLambda(Function1 callback, int value, Object second, int kind) {
        this.kind = kind;
        first = callback;
        this.value = value;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                MutableIntState position = (MutableIntState) first;
                MutableState stickyHeaderState = (MutableState) second;
                position.setIntValue(value);
                stickyHeaderState.setValue(EmptyList.INSTANCE);
                break;
            case 1:
                Function1 callback = (Function1) first;
                Function0 then = (Function0) second;
                callback.invoke(value);
                then.invoke();
                break;
            default:
                Function1 snapshotHandler = (Function1) first;
                MutableState isScrolling = (MutableState) second;
                snapshotHandler.invoke(new LazyIndexKey(value, 8));
                isScrolling.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }

}
