package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Forwards to PaddingKt.padding-qDBjuR0$default (start, top, end, bottom with a default mask), a name Java can't write. */
public final class PaddingKtForward {
    private static final MethodHandle PADDING_DEFAULT;

    static {
        try {
            PADDING_DEFAULT = MethodHandles.publicLookup().findStatic(PaddingKt.class, "padding-qDBjuR0$default", MethodType.methodType(Modifier.class,
                    new Class<?>[] {Modifier.class, float.class, float.class, float.class, float.class, int.class, Object.class}));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** PaddingKt.padding-qDBjuR0$default */
    public static Modifier padding$default(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        try {
            return (Modifier) PADDING_DEFAULT.invokeExact(modifier, start, top, end, bottom, defaults, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
