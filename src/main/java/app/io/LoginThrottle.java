/*
 * Failed web-panel logins per client IP, with the clock they are timed by. WebPanelServer counts
 * the misses and, from the fifth on, locks the IP for 60 s * 2^(misses-5), at most 64 minutes.
 */
package app.io;

import app.filter.LockoutState;
import app.sms.TimedContinuation;
import java.util.HashMap;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class LoginThrottle {
    private final Function0<Long> clock = System::currentTimeMillis;
    private final HashMap<String, LockoutState> lockouts = new HashMap<>();
    private final Mutex mutex = MutexKt.Mutex(false);

    public Function0<Long> getClock() {
        return clock;
    }

    public HashMap<String, LockoutState> getLockouts() {
        return lockouts;
    }

    /** Milliseconds until ip may try again; 0 when it is not locked. */
    public synchronized long remainingMillis(String ip) {
        LockoutState state = lockouts.get(ip);
        return Math.max((state != null ? state.lockedUntil : 0L) - clock.invoke(), 0L);
    }

    /**
     * Runs one login attempt (action) while no other runs, so that its wait, password check and
     * miss count stay together; suspends while another attempt holds the lock. Its state machine
     * is TimedContinuation: label 0 takes the lock, label 1 runs the action and lets go.
     */
    public Object throttle(Function0 action, Continuation continuation) {
        TimedContinuation state;
        if (continuation instanceof TimedContinuation && (((TimedContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (TimedContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new TimedContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Mutex lock;
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(state.result);
                state.action = action;
                state.flow = mutex;
                state.label = 1;
                lock = mutex;
                if (lock.lock(null, state) == suspended) return suspended;
                break;
            case 1:
                action = state.action;
                lock = state.flow;
                ResultKt.throwOnFailure(state.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            return action.invoke();
        } finally {
            lock.unlock(null);
        }
    }
}
