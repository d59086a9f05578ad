package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

/** Forwards to ComposableLambdaKt.rememberComposableLambda, a composable Kotlin code can't call with an explicit composer. */
public final class ComposableLambdaKtForward {
    /** rememberComposableLambda(key, tracked = true, block, composer, changed = 0) */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    private ComposableLambdaKtForward() {}
}
