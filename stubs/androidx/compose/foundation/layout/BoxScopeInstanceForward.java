package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** Forwards to BoxScopeInstance (internal to Kotlin), the BoxScope an inlined Box hands its content. */
public final class BoxScopeInstanceForward {
    /** BoxScopeInstance.INSTANCE */
    public static final BoxScope INSTANCE = BoxScopeInstance.INSTANCE;

    /** BoxScopeInstance.align(modifier, alignment), i.e. modifier.align(alignment) inside a Box */
    public static Modifier align(Modifier modifier, Alignment alignment) {
        return BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }

    private BoxScopeInstanceForward() {}
}
