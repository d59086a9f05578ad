package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

/** Lets Kotlin call ComposableLambdaKt's composable with an explicit composer. */
public final class ComposableLambdaKtForward {
    /** Forwards to ComposableLambdaKt.rememberComposableLambda. */
    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, changed);
    }
}
