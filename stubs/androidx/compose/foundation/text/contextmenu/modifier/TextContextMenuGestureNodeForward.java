package androidx.compose.foundation.text.contextmenu.modifier;

import java.lang.reflect.Method;

/** Forwards to TextContextMenuGestureNode.tryShowContextMenu(Offset) (private; called by reflection). */
public final class TextContextMenuGestureNodeForward {
    public static void tryShowContextMenu(Object node, long offset) {
        try {
            Method m = TextContextMenuGestureNode.class.getDeclaredMethod("tryShowContextMenu-k-4lQ0M", long.class);
            m.setAccessible(true);
            m.invoke(node, offset);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
