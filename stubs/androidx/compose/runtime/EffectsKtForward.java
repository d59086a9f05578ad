package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

/** Forwards to the composable EffectsKt.DisposableEffect(key1, effect) for Kotlin callers that pass a composer. */
public final class EffectsKtForward {
    public static void DisposableEffect(Object key1, Function1<? super DisposableEffectScope, ? extends DisposableEffectResult> effect, Composer composer, int changed) {
        EffectsKt.DisposableEffect(key1, effect, composer, changed);
    }
}
