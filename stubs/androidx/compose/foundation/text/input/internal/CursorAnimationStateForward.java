package androidx.compose.foundation.text.input.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import kotlinx.coroutines.Job;

/**
 * Forwards to CursorAnimationState's private animationJob and to the coroutine body that
 * snapToVisibleAndAnimate launches (snapToVisibleAndAnimate$2$1, built from the old job); both by
 * reflection.
 */
public final class CursorAnimationStateForward {
    public static AtomicReference<Job> animationJob(CursorAnimationState state) {
        try {
            Field f = CursorAnimationState.class.getDeclaredField("animationJob");
            f.setAccessible(true);
            return (AtomicReference<Job>) f.get(state);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object animate(Job oldJob, CursorAnimationState state) {
        try {
            Constructor<?> c = Class.forName("androidx.compose.foundation.text.input.internal.CursorAnimationState$snapToVisibleAndAnimate$2$1")
                .getDeclaredConstructors()[0];
            c.setAccessible(true);
            return c.newInstance(oldJob, state, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
