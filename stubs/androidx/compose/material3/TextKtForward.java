package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Forwards to the composable TextKt.Text-Nvy7gAk (String text), a name Java can't write. */
public final class TextKtForward {
    private static final MethodHandle TEXT;
    private static final MethodHandle ANNOTATED_TEXT;

    static {
        try {
            TEXT = MethodHandles.publicLookup().findStatic(TextKt.class, "Text-Nvy7gAk", MethodType.methodType(void.class,
                    new Class<?>[] {String.class, Modifier.class, long.class, androidx.compose.foundation.text.TextAutoSize.class,
                    long.class, androidx.compose.ui.text.font.FontStyle.class, androidx.compose.ui.text.font.FontWeight.class,
                    androidx.compose.ui.text.font.FontFamily.class, long.class, androidx.compose.ui.text.style.TextDecoration.class,
                    TextAlign.class, long.class, int.class, boolean.class, int.class, int.class, kotlin.jvm.functions.Function1.class,
                    TextStyle.class, Composer.class, int.class, int.class, int.class}));
            ANNOTATED_TEXT = MethodHandles.publicLookup().findStatic(TextKt.class, "Text-Z58ophY", MethodType.methodType(void.class,
                    new Class<?>[] {androidx.compose.ui.text.AnnotatedString.class, Modifier.class, long.class, androidx.compose.foundation.text.TextAutoSize.class,
                    long.class, androidx.compose.ui.text.font.FontStyle.class, androidx.compose.ui.text.font.FontWeight.class,
                    androidx.compose.ui.text.font.FontFamily.class, long.class, androidx.compose.ui.text.style.TextDecoration.class,
                    TextAlign.class, long.class, int.class, boolean.class, int.class, int.class, java.util.Map.class, kotlin.jvm.functions.Function1.class,
                    TextStyle.class, Composer.class, int.class, int.class, int.class}));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Text-Nvy7gAk with autoSize, fontStyle, fontWeight, fontFamily, textDecoration and onTextLayout left to their defaults. */
    public static void Text(String text, Modifier modifier, long color, long fontSize, long letterSpacing, TextAlign textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer,
            int changed, int changed1, int defaults) {
        try {
            // ORing 0x102e8 sets the defaults-mask bits for positions 3, 5, 6, 7, 9 and 16
            // (autoSize, fontStyle, fontWeight, fontFamily, textDecoration, onTextLayout), so Text
            // uses its own values for them rather than the nulls passed, whatever the caller's
            // defaults hold.
            TEXT.invokeExact(text, modifier, color, (androidx.compose.foundation.text.TextAutoSize) null, fontSize,
                    (androidx.compose.ui.text.font.FontStyle) null, (androidx.compose.ui.text.font.FontWeight) null,
                    (androidx.compose.ui.text.font.FontFamily) null, letterSpacing, (androidx.compose.ui.text.style.TextDecoration) null,
                    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, (kotlin.jvm.functions.Function1) null, style,
                    composer, changed, changed1, defaults | 0x102e8);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /** Text-Z58ophY (AnnotatedString text) with autoSize, fontStyle, fontWeight, fontFamily, textDecoration and textAlign left to their defaults. */
    public static void Text(androidx.compose.ui.text.AnnotatedString text, Modifier modifier, long color, long fontSize, long letterSpacing,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, java.util.Map inlineContent,
            kotlin.jvm.functions.Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        try {
            // Here 0x6e8 sets bits 3, 5, 6, 7, 9 and 10, so textAlign joins the defaulted
            // parameters, while onTextLayout at bit 17 is taken from the caller.
            ANNOTATED_TEXT.invokeExact(text, modifier, color, (androidx.compose.foundation.text.TextAutoSize) null, fontSize,
                    (androidx.compose.ui.text.font.FontStyle) null, (androidx.compose.ui.text.font.FontWeight) null,
                    (androidx.compose.ui.text.font.FontFamily) null, letterSpacing, (androidx.compose.ui.text.style.TextDecoration) null,
                    (TextAlign) null, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style,
                    composer, changed, changed1, defaults | 0x6e8);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
