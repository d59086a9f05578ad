package androidx.compose.material3;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Forwards to ColorScheme's colour getters, whose names (getX-0d7_KjU) Java can't write. */
public final class ColorSchemeForward {
    private static final MethodHandle ON_PRIMARY_CONTAINER = getter("getOnPrimaryContainer-0d7_KjU");
    private static final MethodHandle ON_SURFACE = getter("getOnSurface-0d7_KjU");

    private static MethodHandle getter(String name) {
        try {
            return MethodHandles.publicLookup().findVirtual(ColorScheme.class, name, MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static long get(MethodHandle getter, ColorScheme scheme) {
        try {
            // Every throwable from the getter, a RuntimeException too, comes back wrapped in a new
            // RuntimeException, unlike a direct call to the getter.
            return (long) getter.invokeExact(scheme);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /** ColorScheme.getOnPrimaryContainer-0d7_KjU */
    public static long getOnPrimaryContainer(ColorScheme scheme) {
        return get(ON_PRIMARY_CONTAINER, scheme);
    }

    /** ColorScheme.getOnSurface-0d7_KjU */
    public static long getOnSurface(ColorScheme scheme) {
        return get(ON_SURFACE, scheme);
    }
}
