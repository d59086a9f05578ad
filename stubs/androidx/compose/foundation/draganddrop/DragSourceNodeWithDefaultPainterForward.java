package androidx.compose.foundation.draganddrop;

import kotlin.jvm.functions.Function1;

/** Forwards to DragSourceNodeWithDefaultPainter.setTransferData (the class is not public outside its package). */
public final class DragSourceNodeWithDefaultPainterForward {
    @SuppressWarnings("unchecked")
    public static void setTransferData(Object node, Function1 transferData) {
        ((DragSourceNodeWithDefaultPainter) node).setTransferData(transferData);
    }
}
