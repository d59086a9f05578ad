/*
 * Pairs up two lists inside a suspending step. invoke builds a fresh instance of the same kind, stores
 * the first argument as oldItems and the second as newItems, and runs invokeSuspend at once with
 * Unit.INSTANCE. The result is returned directly from invoke.
 */
package app.ui;

import java.util.Collection;
import java.util.List;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Combines two lists: kind 0 yields both sizes, kind 1 yields their
 * concatenation and whether the first list was present.
 */
public final class ListDiffSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    /**
     * Both lists are set only on the copy made by invoke, never on the instance c was called on.
     */
    public List newItems;
    public List oldItems;

    public ListDiffSuspend(int label, Continuation continuation, int kind) {
        super(label, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Continuation continuation = (Continuation) obj3;
                ListDiffSuspend suspend = new ListDiffSuspend(3, continuation, 0);
                suspend.oldItems = (List) obj;
                suspend.newItems = (List) obj2;
                return suspend.invokeSuspend(Unit.INSTANCE);
            default:
                Continuation continuation2 = (Continuation) obj3;
                ListDiffSuspend suspend2 = new ListDiffSuspend(3, continuation2, 1);
                suspend2.oldItems = (List) obj;
                suspend2.newItems = (List) obj2;
                return suspend2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                List old = this.oldItems;
                List current = this.newItems;
                ResultKt.throwOnFailure(obj);
                // Both lists must be non-null here; lists of sizes 2 and 5 give the pair (2, 5).
                return new Pair(new Integer(old.size()), new Integer(current.size()));
            default:
                List list = this.oldItems;
                List current2 = this.newItems;
                ResultKt.throwOnFailure(obj);
                // A null first list is replaced by EmptyList before combining, and the Boolean
                // reports whether it was non-null, so (null, [x]) yields false.
                List items = list == null ? EmptyList.INSTANCE : list;
                List combined = CollectionsKt.plus((Collection) items, (Iterable) current2);
                return new Pair(combined, Boolean.valueOf(list != null));
        }
    }
}
