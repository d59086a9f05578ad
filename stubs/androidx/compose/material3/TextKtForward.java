package androidx.compose.material3;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function1;

/**
 * Forwards to material3's String Text with autoSize (JVM name Text-Nvy7gAk, mangled by its
 * value-class parameters, so neither Java nor explicit-composer Kotlin can name it). The
 * parameters every caller leaves at their default (autoSize, fontStyle, fontWeight, fontFamily,
 * textDecoration, onTextLayout) are passed as null with their default bits set by the caller.
 */
public final class TextKtForward {
    private static final MethodHandle TEXT;

    static {
        try {
            TEXT = MethodHandles.lookup().findStatic(TextKt.class, "Text-Nvy7gAk", MethodType.methodType(void.class,
                    String.class, Modifier.class, long.class, TextAutoSize.class, long.class, FontStyle.class,
                    FontWeight.class, FontFamily.class, long.class, TextDecoration.class, TextAlign.class, long.class,
                    int.class, boolean.class, int.class, int.class, Function1.class, TextStyle.class, Composer.class,
                    int.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Text(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style) */
    public static void Text(String text, Modifier modifier, long color, long fontSize, long letterSpacing, TextAlign textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer,
            int changed, int changed1, int defaults) {
        try {
            TEXT.invokeExact(text, modifier, color, (TextAutoSize) null, fontSize, (FontStyle) null, (FontWeight) null,
                    (FontFamily) null, letterSpacing, (TextDecoration) null, textAlign, lineHeight, overflow, softWrap, maxLines,
                    minLines, (Function1) null, style, composer, changed, changed1, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    private TextKtForward() {}
}
