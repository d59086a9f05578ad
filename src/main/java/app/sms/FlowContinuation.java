/*
 * Suspension state for AppConfig.loadConfig, keeping a flow and a Function1 collector between
 * resumes.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.sync.Mutex;

public final class FlowContinuation extends ContinuationImpl {

    public final AppConfig owner;

    public Mutex flow;
    public Function1 collector;
    public int label;
    public Object result;

    public FlowContinuation(AppConfig appConfig, Continuation continuation) {
        super(continuation);
        this.owner = appConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR only turns label negative, so 1 becomes -2147483647 before loadConfig runs again
        // with this object.
        label |= Integer.MIN_VALUE;
        return owner.loadConfig(null, this);
    }
}
