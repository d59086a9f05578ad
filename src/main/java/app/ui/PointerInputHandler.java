/*
 * Pointer-input handler that wires four callbacks into a single detectDragGesturesAfterLongPress call
 * on the given pointer scope. Both modes build them from the same index, state and offset, passing the mode number on
 * to ResetSelectionAction, ResetStateAction2 and DragChangeHandler; they differ only in how first and second are
 * cast and what ValueSnapAction receives. The call's result is returned as-is when it is
 * COROUTINE_SUSPENDED, otherwise Unit.INSTANCE is returned.
 */
package app.ui;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import java.util.ArrayList;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final int mode;
    public final int index;
    public final MutableState state;
    public final MutableFloatState offset;
    public final float threshold;
    public final Object first;
    public final Object second;

    /**
     * first and second must match mode: an ArrayList and a Function2 for mode 0, a BackupViewModel and
     * a State for any other mode, or the casts in invoke throw ClassCastException.
     */
    public PointerInputHandler(int index, MutableState state, MutableFloatState offset, float threshold, Object first,
            Object second, int mode) {
        this.mode = mode;
        this.index = index;
        this.state = state;
        this.offset = offset;
        this.threshold = threshold;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
        int mode = this.mode;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object second = this.second;
        Object first = this.first;
        int index = this.index;
        Object unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                MutableState state;
                MutableFloatState offset;
                ResetSelectionAction onStart = new ResetSelectionAction(index, state = this.state, offset = this.offset, 0);
                ArrayList list = (ArrayList) first;
                Function2 onMove = (Function2) second;
                ValueSnapAction onDragEnd = new ValueSnapAction(this.threshold, list, onMove, state, offset);
                ResetStateAction2 onCancel = new ResetStateAction2(state, offset, 0);
                DragChangeHandler onDrag = new DragChangeHandler(offset, 0);
                // The four handlers go in a fixed order, ResetSelectionAction (drag start), ValueSnapAction (drag
                // end), ResetStateAction2 (cancel), DragChangeHandler (drag), and all of them share
                // the same state and offset objects.
                Object result = DragGestureDetectorKt.detectDragGesturesAfterLongPress(pointerScope, onStart, onDragEnd, onCancel, (Function2) onDrag, continuation);
                return result == suspended ? result : unit;
            }
            default: {
                MutableState state;
                MutableFloatState offset;
                ResetSelectionAction onStart = new ResetSelectionAction(index, state = this.state, offset = this.offset, 1);
                BackupViewModel formViewModel = (BackupViewModel) first;
                State listState = (State) second;
                ValueSnapAction onDragEnd = new ValueSnapAction(this.threshold, formViewModel, state, offset, listState);
                ResetStateAction2 onCancel = new ResetStateAction2(state, offset, 1);
                DragChangeHandler onDrag = new DragChangeHandler(offset, 1);
                Object result = DragGestureDetectorKt.detectDragGesturesAfterLongPress(pointerScope, onStart, onDragEnd, onCancel, (Function2) onDrag, continuation);
                return result == suspended ? result : unit;
            }
        }
    }
}
