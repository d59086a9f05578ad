/*
 * Handles pointer input by starting tap detection on the given scope with two handlers. One is a
 * ClickActionLambda wrapping onPress. The other is a LambdaAdapter that receives the enabled flag,
 * the long-press and drag callbacks, the press state and the drag position. The handler returns
 * the suspended marker while detection suspends, and Unit once it completes.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import graphics.DragPosition;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PointerPressHandler implements PointerInputEventHandler {
    public final Function0 onPress;
    public final boolean enabled;
    public final Function0 onLongPress;
    public final Function1 onDrag;
    /**
     * Not read here; it is handed, together with position, to the LambdaAdapter on every
     * invocation.
     */
    public final MutableState pressState;
    public final DragPosition position;

    public PointerPressHandler(Function0 onPress, boolean enabled, Function0 onLongPress, Function1 onDrag, MutableState pressState, DragPosition position) {
        this.onPress = onPress;
        this.enabled = enabled;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
        this.pressState = pressState;
        this.position = position;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // Mask 5 of the compiled call left onDoubleTap and onPress at their defaults: the first
        // handler is the long press, the second the tap.
        Object detected = TapGestureDetectorKt.detectTapGestures(scope, null, (Function1) new ClickActionLambda(this.onPress, 1), (Function3) (press, offset, c) -> Unit.INSTANCE, (Function1) new LambdaAdapter(this.enabled, this.onLongPress, this.onDrag, this.pressState, this.position), continuation);
        // A completed result from detect is discarded and replaced by Unit.
        if (detected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return detected;
        }
        return Unit.INSTANCE;
    }
}
