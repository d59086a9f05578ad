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

/** Forwarding member for TextKt's String Text, whose JVM name (Text-Nvy7gAk) no source can write. */
public final class TextKtForward {
    private static final MethodHandle TEXT;

    static {
        try {
            TEXT = MethodHandles.publicLookup().findStatic(TextKt.class, "Text-Nvy7gAk", MethodType.methodType(void.class,
                    String.class, Modifier.class, long.class, TextAutoSize.class, long.class, FontStyle.class,
                    FontWeight.class, FontFamily.class, long.class, TextDecoration.class, TextAlign.class, long.class,
                    int.class, boolean.class, int.class, int.class, Function1.class, TextStyle.class, Composer.class,
                    int.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("TextKt.Text-Nvy7gAk", e);
        }
    }

    /**
     * Forwards to TextKt.Text-Nvy7gAk. The callers leave out autoSize, fontStyle, fontWeight,
     * fontFamily, textDecoration and onTextLayout (always default: their bits are set in
     * defaults); changed, changed1 and defaults keep Text-Nvy7gAk's bit positions.
     */
    public static void Text(String text, Modifier modifier, long color, long fontSize, long letterSpacing,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        try {
            TEXT.invokeExact(text, modifier, color, (TextAutoSize) null, fontSize, (FontStyle) null, (FontWeight) null,
                    (FontFamily) null, letterSpacing, (TextDecoration) null, textAlign, lineHeight, overflow, softWrap,
                    maxLines, minLines, (Function1) null, style, composer, changed, changed1, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
