/*
 * Suspension state for LoginThrottle.throttle, keeping the Function0 action and a flow between
 * resumes.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.sync.Mutex;
import app.io.LoginThrottle;

public final class TimedContinuation extends ContinuationImpl {

    public final LoginThrottle owner;

    public Function0 action;
    public int label;
    public Object result;
    public Mutex flow;

    public TimedContinuation(LoginThrottle loginThrottle, ContinuationImpl continuation) {
        super(continuation);
        this.owner = loginThrottle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so label 4 becomes -2147483644; throttle then runs again with
        // this continuation.
        label |= Integer.MIN_VALUE;
        return owner.throttle(null, this);
    }
}
