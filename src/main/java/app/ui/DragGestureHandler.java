/*
 * Handles pointer input by running a drag detector over an animated value. Each invocation builds
 * the commit, cancel and drag actions from the stored settings. It hands them to
 * detectHorizontalDragGestures on the given scope. All three actions share the same
 * CoroutineScope and Animatable, so they act on one value. The result follows the
 * suspension protocol: the suspended marker while detection suspends, otherwise Unit.
 */
package app.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.util.ContactOptions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final Animatable scope;
    public final float threshold;
    public final Function0 onDragStart;
    public final ContactOptions onDragEnd;
    public final CoroutineScope dragState;
    public final boolean enabled;
    public final boolean reverse;
    public final float slop;

    public DragGestureHandler(Animatable scope, float threshold, Function0 onDragStart, ContactOptions onDragEnd, CoroutineScope dragState,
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
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // ValueSnapAction receives the threshold and both callbacks. DeferredAction receives the
        // coroutine scope and the animated state. SliderDragHandler receives the enabled, reverse
        // and slop settings.
        ValueSnapAction onCommit = new ValueSnapAction(this.scope, this.threshold, this.onDragStart, this.onDragEnd, this.dragState);
        Function0 onCancel = () -> BuildersKt.launch(this.dragState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SnapSettleAction(this.scope, null, 0));
        Function2 drag = SliderDragHandlerKt.SliderDragHandler(this.enabled, this.scope, this.reverse, this.onDragEnd, this.slop, this.dragState);
        Function1 t2 = offset -> Unit.INSTANCE;
        Object awaitFirstDown = DragGestureDetectorKt.detectHorizontalDragGestures(scope, t2, onCommit, onCancel, drag, continuation);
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
