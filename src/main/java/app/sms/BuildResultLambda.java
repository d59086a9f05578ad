/*
 * Six-argument suspend function that packs four incoming values into a ListOptions. invoke creates
 * a fresh instance for each call and stores arguments two to five in its fields. It takes the
 * sixth argument as the continuation and runs invokeSuspend right away.
 */
package app.sms;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class BuildResultLambda extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {

    public Pair source;
    public List items;
    public PhishConfig config;
    public Set ids;

    public BuildResultLambda(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        BuildResultLambda lambda = new BuildResultLambda((Continuation) p6);
        // The first argument p1 is never read; only p2 to p5 reach the result.
        lambda.source = (Pair) p2;
        lambda.items = (List) p3;
        lambda.config = (PhishConfig) p4;
        lambda.ids = (Set) p5;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Pair st = source;
        List unlocked = items;
        PhishConfig key = config;
        Set idSet = ids;
        ResultKt.throwOnFailure(result);
        // The four fields go to the ListOptions constructor in the same order they were stored:
        // Pair, list, config, set.
        return new ListOptions(st, unlocked, key, idSet);
    }
}
