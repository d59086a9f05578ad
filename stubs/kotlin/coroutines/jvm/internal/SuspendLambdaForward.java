package kotlin.coroutines.jvm.internal;

import kotlin.coroutines.Continuation;

/**
 * Lets Kotlin code extend SuspendLambda (internal to Kotlin), as the coroutine lambdas written out
 * from the shrunk build do.
 */
public abstract class SuspendLambdaForward extends SuspendLambda {
    /** Forwards to the SuspendLambda(arity, completion) constructor. */
    protected SuspendLambdaForward(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
