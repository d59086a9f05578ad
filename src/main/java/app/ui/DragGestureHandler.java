/*
 * Handles pointer input by running a drag detector over an animated value. Each invocation builds
 * the commit, cancel and drag actions from the stored settings. It hands them, wrapped in a
 * DragSession, to DragDetector.detect on the given scope. All three actions share the same
 * CoroutineScope and AnimatedValueState, so they act on one value. The result follows the
 * suspension protocol: the suspended marker while detection suspends, otherwise Unit.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import animation.AnimatedValueState;
import continuations.Continuation;
import core.ContactOptions;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Callback;
import gestures.DragDetector;
import gestures.DragSession;
import gestures.GestureDefaults;
import gestures.GestureLambda;
import input.ServiceContext;
import intrinsics.CoroutineSingletons;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final AnimatedValueState scope;
    public final float threshold;
    public final Callback onDragStart;
    public final ContactOptions onDragEnd;
    public final CoroutineScope dragState;
    public final boolean enabled;
    public final boolean reverse;
    public final float slop;

    public DragGestureHandler(AnimatedValueState scope, float threshold, Callback onDragStart, ContactOptions onDragEnd, CoroutineScope dragState,
                              boolean enabled, boolean reverse, float slop) {
        this.scope = scope;
        this.threshold = threshold;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.dragState = dragState;
        this.enabled = enabled;
        this.reverse = reverse;
        this.slop = slop;
    }

    @Override
    public final Object invoke(ServiceContext scope, Continuation continuation) {
        // ValueSnapAction receives the threshold and both callbacks. DeferredAction receives the
        // coroutine scope and the animated state. SliderDragHandler receives the enabled, reverse
        // and slop settings.
        ValueSnapAction onCommit = new ValueSnapAction(this.scope, this.threshold, this.onDragStart, this.onDragEnd, this.dragState);
        DeferredAction onCancel = new DeferredAction(13, this.dragState, this.scope);
        SliderDragHandler drag = new SliderDragHandler(this.enabled, this.scope, this.reverse, this.onDragEnd, this.slop, this.dragState);
        float offset = GestureDefaults.threshold;
        GestureLambda t2 = new GestureLambda(1);
        Object awaitFirstDown = DragDetector.detect(scope, new DragSession(t2, drag, onCommit, onCancel, null), continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any completed result from detect is replaced by Unit, so the caller only ever sees the
        // suspended marker or Unit.
        if (awaitFirstDown != coroutine_suspended) {
            awaitFirstDown = unit;
        }
        if (awaitFirstDown == coroutine_suspended) {
            return awaitFirstDown;
        }
        return unit;
    }
}
