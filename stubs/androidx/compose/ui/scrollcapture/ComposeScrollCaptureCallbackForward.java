package androidx.compose.ui.scrollcapture;

import android.view.ScrollCaptureSession;
import androidx.compose.ui.unit.IntRect;
import java.lang.reflect.Method;
import kotlin.coroutines.Continuation;

/** Forwards to ComposeScrollCaptureCallback.onScrollCaptureImageRequest(session, IntRect) (private suspend; by reflection). */
public final class ComposeScrollCaptureCallbackForward {
    public static Object onScrollCaptureImageRequest(ComposeScrollCaptureCallback callback, ScrollCaptureSession session, IntRect area, Continuation<? super IntRect> completion) {
        try {
            Method m = ComposeScrollCaptureCallback.class.getDeclaredMethod("onScrollCaptureImageRequest", ScrollCaptureSession.class, IntRect.class, Continuation.class);
            m.setAccessible(true);
            // The method's own exceptions arrive wrapped (an IllegalStateException around an
            // InvocationTargetException), unlike a direct call.
            return m.invoke(callback, session, area, completion);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
