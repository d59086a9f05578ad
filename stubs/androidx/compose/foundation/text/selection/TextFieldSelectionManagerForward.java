package androidx.compose.foundation.text.selection;

/** Forwards to TextFieldSelectionManager.showSelectionToolbar, internal to Kotlin callers. */
public final class TextFieldSelectionManagerForward {
    public static void showSelectionToolbar(Object manager) {
        ((TextFieldSelectionManager) manager).showSelectionToolbar$foundation_release();
    }
}
