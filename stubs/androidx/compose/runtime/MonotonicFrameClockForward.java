package androidx.compose.runtime;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Forwards to the suspend MonotonicFrameClock.withFrameNanos for Kotlin state machines that pass their continuation. */
public final class MonotonicFrameClockForward {
    public static <R> Object withFrameNanos(MonotonicFrameClock clock, Function1<? super Long, ? extends R> onFrame, Continuation<? super R> continuation) {
        return clock.withFrameNanos(onFrame, continuation);
    }
}
