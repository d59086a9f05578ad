package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Forwards to the suspend CoroutineScopeKt.coroutineScope for Kotlin state machines that pass their continuation. */
public final class CoroutineScopeKtForward {
    public static <R> Object coroutineScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ?> block, Continuation<? super R> continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }
}
