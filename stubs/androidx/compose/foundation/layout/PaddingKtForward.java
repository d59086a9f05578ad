package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Forwards to PaddingKt.padding-qDBjuR0 (start, top, end, bottom), a name Java can't write. */
public final class PaddingKtForward {
    private static final MethodHandle PADDING;

    static {
        try {
            PADDING = MethodHandles.publicLookup().findStatic(PaddingKt.class, "padding-qDBjuR0", MethodType.methodType(Modifier.class,
                    Modifier.class, float.class, float.class, float.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** PaddingKt.padding-qDBjuR0 */
    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom) {
        try {
            return (Modifier) PADDING.invokeExact(modifier, start, top, end, bottom);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
