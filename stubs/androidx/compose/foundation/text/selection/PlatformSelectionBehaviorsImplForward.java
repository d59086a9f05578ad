package androidx.compose.foundation.text.selection;

import android.content.Context;
import android.view.textclassifier.TextClassifier;

import java.lang.reflect.Field;

/**
 * Forwards to PlatformSelectionBehaviorsImpl's private fields context, selectedTextType and
 * textClassificationSession (by reflection; Kotlin's accessors for them are synthetic).
 */
public final class PlatformSelectionBehaviorsImplForward {
    private static Field field(String name) throws NoSuchFieldException {
        Field f = PlatformSelectionBehaviorsImpl.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** PlatformSelectionBehaviorsImpl.context */
    public static Context getContext(PlatformSelectionBehaviorsImpl owner) {
        try { return (Context) field("context").get(owner); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    /** PlatformSelectionBehaviorsImpl.selectedTextType */
    public static SelectedTextType getSelectedTextType(PlatformSelectionBehaviorsImpl owner) {
        try { return (SelectedTextType) field("selectedTextType").get(owner); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    /** Sets PlatformSelectionBehaviorsImpl.textClassificationSession and returns the value set. */
    public static TextClassifier setTextClassificationSession(PlatformSelectionBehaviorsImpl owner, TextClassifier session) {
        try { field("textClassificationSession").set(owner, session); return session; } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
}
