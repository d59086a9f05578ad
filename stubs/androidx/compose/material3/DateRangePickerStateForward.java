package androidx.compose.material3;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Forwards to DateRangePickerState's displayMode accessors, whose names Java can't write. */
public final class DateRangePickerStateForward {
    private static final MethodHandle GET;
    private static final MethodHandle SET;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            GET = lookup.findVirtual(DateRangePickerState.class, "getDisplayMode-jFl-4v0", MethodType.methodType(int.class));
            SET = lookup.findVirtual(DateRangePickerState.class, "setDisplayMode-vCnGnXg", MethodType.methodType(void.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** DateRangePickerState.getDisplayMode-jFl-4v0 */
    public static int getDisplayMode(DateRangePickerState state) {
        try {
            // Every throwable from the getter, a RuntimeException too, comes back wrapped in a new
            // RuntimeException, and setDisplayMode below does the same.
            return (int) GET.invokeExact(state);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /** DateRangePickerState.setDisplayMode-vCnGnXg */
    public static void setDisplayMode(DateRangePickerState state, int displayMode) {
        try {
            SET.invokeExact(state, displayMode);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
