package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Forwards to the private composable TimePickerKt.ToggleItem, whose restart lambda R8 merged into app code. */
public final class TimePickerKtForward {
    private static final Method TOGGLE_ITEM;

    static {
        try {
            TOGGLE_ITEM = TimePickerKt.class.getDeclaredMethod("ToggleItem", boolean.class, Shape.class, Function0.class,
                    TimePickerColors.class, Function3.class, Composer.class, int.class);
            TOGGLE_ITEM.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** TimePickerKt.ToggleItem(checked, shape, onClick, colors, content, composer, changed) */
    public static void ToggleItem(boolean checked, Shape shape, Function0 onClick, TimePickerColors colors, Function3 content,
            Composer composer, int changed) {
        try {
            TOGGLE_ITEM.invoke(null, checked, shape, onClick, colors, content, composer, changed);
        } catch (InvocationTargetException e) {
            // An Error or checked exception thrown by ToggleItem arrives wrapped in a
            // RuntimeException, where a direct call would throw it unchanged.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
