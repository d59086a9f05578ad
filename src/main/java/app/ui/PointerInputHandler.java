/*
 * Pointer-input handler that wires four callbacks into a single y.v2_2.b call on the given pointer
 * scope. Both modes build them from the same index, state and offset, passing the mode number on
 * to Merki2, MaskServiceClient and DragChangeHandler; they differ only in how first and second are
 * cast and what DragMoveHandler receives. The call's result is returned as-is when it is
 * COROUTINE_SUSPENDED, otherwise o6.p_2.a is returned.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import java.util.ArrayList;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final int mode;
    public final int index;
    public final b1.l1_2 state;
    public final b1.q1_2 offset;
    public final float threshold;
    public final Object first;
    public final Object second;

    /**
     * first and second must match mode: an ArrayList and a b7.e_2 for mode 0, a FormViewModel and
     * a b1.l3_2 for any other mode, or the casts in invoke throw ClassCastException.
     */
    public PointerInputHandler(int index, b1.l1_2 state, b1.q1_2 offset, float threshold, Object first,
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
    public final Object invoke(f2.z_2 pointerScope, s6.c_2 continuation) {
        int mode = this.mode;
        t6.a_2 suspended = t6.a_2.COROUTINE_SUSPENDED;
        Object second = this.second;
        Object first = this.first;
        int index = this.index;
        Object unit = o6.p_2.a;
        switch (mode) {
            case 0: {
                b1.l1_2 state;
                b1.q1_2 offset;
                Merki2 onStart = new Merki2(index, state = this.state, offset = this.offset, 0);
                ArrayList list = (ArrayList) first;
                b7.e_2 onMove = (b7.e_2) second;
                DragMoveHandler onDrag = new DragMoveHandler(this.threshold, list, onMove, state, offset);
                MaskServiceClient onEnd = new MaskServiceClient(state, offset, 0);
                DragChangeHandler onCancel = new DragChangeHandler(offset, 0);
                float slop = y.r0_2.a;
                // The four handlers go into y.n0_2 in a fixed order, Merki2, DragMoveHandler,
                // MaskServiceClient, DragChangeHandler, followed by null, and all of them share
                // the same state and offset objects.
                Object result = y.v2_2.b(pointerScope, new y.n0_2(onStart, onDrag, onEnd, onCancel, null), continuation);
                return result == suspended ? result : unit;
            }
            default: {
                b1.l1_2 state;
                b1.q1_2 offset;
                Merki2 onStart = new Merki2(index, state = this.state, offset = this.offset, 1);
                FormViewModel formViewModel = (FormViewModel) first;
                b1.l3_2 listState = (b1.l3_2) second;
                DragMoveHandler onDrag = new DragMoveHandler(this.threshold, formViewModel, state, offset, listState);
                MaskServiceClient onEnd = new MaskServiceClient(state, offset, 1);
                DragChangeHandler onCancel = new DragChangeHandler(offset, 1);
                float slop = y.r0_2.a;
                Object result = y.v2_2.b(pointerScope, new y.n0_2(onStart, onDrag, onEnd, onCancel, null), continuation);
                return result == suspended ? result : unit;
            }
        }
    }
}
