package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Forwards to the suspend DelayKt.delay for Kotlin state machines that pass their continuation. */
public final class DelayKtForward {
    public static Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }
}
