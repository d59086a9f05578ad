package androidx.compose.foundation;

import java.lang.reflect.Method;

/** Forwards to AbstractClickableNode.onFocusChange(Boolean) (private; called by reflection). */
public final class AbstractClickableNodeForward {
    public static void onFocusChange(AbstractClickableNode node, boolean focused) {
        try {
            Method m = AbstractClickableNode.class.getDeclaredMethod("onFocusChange", boolean.class);
            m.setAccessible(true);
            m.invoke(node, focused);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
