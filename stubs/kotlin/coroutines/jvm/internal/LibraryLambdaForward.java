package kotlin.coroutines.jvm.internal;

import java.lang.reflect.Constructor;

/**
 * Forwards to the constructor of a library's own coroutine lambda class (synthetic, so reached by
 * reflection): the captured values in the constructor's order, then a null completion. The result
 * is the library's lambda, invoked as a suspend function of one argument.
 */
public final class LibraryLambdaForward {
    public static Object create(String className, Object... captured) {
        try {
            Constructor<?> c = Class.forName(className).getDeclaredConstructors()[0];
            c.setAccessible(true);
            Object[] args = java.util.Arrays.copyOf(captured, captured.length + 1);
            return c.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
