/*
 * Three-argument suspend function that pairs a list with a boolean. invoke builds a fresh instance
 * with arity 3 and stores the first two arguments in it. It then runs invokeSuspend at once, with
 * the third argument as the continuation.
 */
package app.sms;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class PairBuilderLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public List items;
    public boolean flag;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        PairBuilderLambda lambda = new PairBuilderLambda(3, (Continuation) p3);
        lambda.items = (List) p1;
        // The cast to Boolean is unboxed into the field, so a null second argument throws
        // NullPointerException.
        lambda.flag = (Boolean) p2;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List lst = items;
        boolean value = flag;
        ResultKt.throwOnFailure(result);
        // The flag is boxed back with Boolean.valueOf before it goes into the Pair.
        return new Pair(lst, Boolean.valueOf(value));
    }

    public PairBuilderLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
