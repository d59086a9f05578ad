package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

/** Forwards to the composable ComposableLambdaKt.rememberComposableLambda for Kotlin callers that pass a composer. */
public final class ComposableLambdaKtForward {
    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, changed);
    }
}
