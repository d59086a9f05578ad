package androidx.compose.foundation.layout;

import androidx.compose.foundation.layout.internal.InlineClassHelperKt;

/** Lets Kotlin reach foundation-layout's internal precondition helper. */
public final class InlineClassHelperKtForward {
    /** Forwards to InlineClassHelperKt.throwIllegalArgumentException. */
    public static void throwIllegalArgumentException(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
