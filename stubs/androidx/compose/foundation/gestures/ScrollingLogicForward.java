package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher;

import java.lang.reflect.Field;

/** Forwards to ScrollingLogic's private nestedScrollDispatcher (read by reflection). */
public final class ScrollingLogicForward {
    public static NestedScrollDispatcher getNestedScrollDispatcher(ScrollingLogic logic) {
        try {
            Field f = ScrollingLogic.class.getDeclaredField("nestedScrollDispatcher");
            f.setAccessible(true);
            return (NestedScrollDispatcher) f.get(logic);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
