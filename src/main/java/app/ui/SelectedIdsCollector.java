/*
 * Combines three inputs into a Pair holding a multiple-selection flag and the distinct thread ids
 * of a reminder list. The four-argument invoke makes a fresh instance per call and copies its
 * inputs into that instance's fields, so separate calls never share state. invokeSuspend then
 * computes the result in one pass, with no suspension point.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.filter.Reminder;
import kotlin.jvm.functions.Function4;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Suspend lambda that pairs the multiple-selection flag with the set of thread ids. */
public final class SelectedIdsCollector extends SuspendLambda
        implements Function4<Object, Object, Object, Object, Object> {
    public List items;
    public boolean forceMultiple;
    public List sourceItems;

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3,
            Object arg4) {
        List items = (List) arg1;
        boolean force = ((Boolean) arg2).booleanValue();
        List sourceList = (List) arg3;
        Continuation continuation = (Continuation) arg4;
        SelectedIdsCollector collector = new SelectedIdsCollector(4, continuation);
        collector.items = items;
        collector.forceMultiple = force;
        collector.sourceItems = sourceList;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    public SelectedIdsCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        List items = this.items;
        boolean forceMultiple = this.forceMultiple;
        Iterable sourceItems = this.sourceItems;
        ResultKt.throwOnFailure(result);
        // True when more than one item is given or the flag forces it; an empty or single-item
        // list without force gives false.
        Boolean multiple = items.size() > 1 || forceMultiple;

        ArrayList ids = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(sourceItems, 10));
        for (Reminder reminder : (Iterable<Reminder>) sourceItems) {
            long threadId = reminder.getThreadId();
            ids.add(Long.valueOf(threadId));
        }
        // Converting to a set drops repeated ids. Example: one item, no force, and reminders with
        // thread ids 5, 5 and 8 give Pair(false, {5, 8}).
        Set set = CollectionsKt.toSet(ids);
        return new Pair(multiple, set);
    }
}
