/*
 * Handles pointer input by starting tap detection on the given scope with two handlers. One is a
 * ClickActionLambda wrapping onPress. The other is a LambdaAdapter that receives the enabled flag,
 * the long-press and drag callbacks, the press state and the drag position. The handler returns
 * the suspended marker while detection suspends, and Unit once it completes.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.actions.MutableState;
import functions.Callback;
import functions.ValueCallback;
import input.ServiceContext;
import core.Unit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;
import graphics.DragPosition;
import gestures.TapDetector;

public final class PointerPressHandler implements PointerInputEventHandler {
    public final Callback onPress;
    public final boolean enabled;
    public final Callback onLongPress;
    public final ValueCallback onDrag;
    /**
     * Not read here; it is handed, together with position, to the LambdaAdapter on every
     * invocation.
     */
    public final MutableState pressState;
    public final DragPosition position;

    public PointerPressHandler(Callback onPress, boolean enabled, Callback onLongPress, ValueCallback onDrag, MutableState pressState, DragPosition position) {
        this.onPress = onPress;
        this.enabled = enabled;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
        this.pressState = pressState;
        this.position = position;
    }

    @Override
    public final Object invoke(ServiceContext scope, Continuation continuation) {
        Object detected = TapDetector.detect(scope, new ClickActionLambda(this.onPress, 1), null, new LambdaAdapter(this.enabled, this.onLongPress, this.onDrag, this.pressState, this.position), continuation, 5);
        // A completed result from detect is discarded and replaced by Unit.
        if (detected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return detected;
        }
        return Unit.INSTANCE;
    }
}
