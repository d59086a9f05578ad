/*
 * Rebuilds one thread's message list so that each message's threaded, blocked and pinned flags
 * match three lookup collections. invoke copies its five arguments into a fresh instance, the
 * fifth being the continuation, and runs invokeSuspend at once. invokeSuspend turns the thread
 * entries into a set of ids and keeps only the messages whose threadId equals the captured one. It
 * orders them through FieldComparator case 5 and replaces each message whose flags differ with a
 * copy.
 */
package app.sms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import app.filter.Message;
import app.filter.StarredMessage;

public final class MessageFlagUpdater extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {

    /**
     * Captured at construction and passed into every instance that invoke creates; only messages
     * with this thread id survive the filter.
     */
    public final long threadId;

    public List messages;
    public List threadEntries;
    public Set blockedIds;
    public Set pinnedIds;

    public MessageFlagUpdater(long j, Continuation continuation) {
        super(5, continuation);
        this.threadId = j;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        MessageFlagUpdater lambda = new MessageFlagUpdater(threadId, (Continuation) p5);
        lambda.messages = (List) p1;
        lambda.threadEntries = (List) p2;
        lambda.blockedIds = (Set) p3;
        lambda.pinnedIds = (Set) p4;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List list = messages;
        List threadEntries = this.threadEntries;
        Set blockedIds = this.blockedIds;
        Set pinnedIds = this.pinnedIds;
        ResultKt.throwOnFailure(result);
        // Gathers the id of every thread entry so that the set built below can answer each
        // membership test in the loop.
        List entryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(threadEntries, 10));
        Iterator it = threadEntries.iterator();
        while (it.hasNext()) {
            long id = ((StarredMessage) it.next()).id;
            entryIds.add(new Long(id));
        }
        Set thread_ids = CollectionsKt.toSet(entryIds);
        List filtered = new ArrayList();
        for (Object obj2 : list) {
            if (((Message) obj2).getThreadId() == threadId) {
                filtered.add(obj2);
            }
        }
        Iterable sorted = CollectionsKt.sortedWith(filtered, new FieldComparator(5));
        Collection updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (Object obj : sorted) {
            Message message = (Message) obj;
            long id = message.getId();
            boolean threaded = thread_ids.contains(new Long(id));
            // Blocked never clears here: a message already marked blocked stays blocked even when
            // its id is not in blockedIds.
            boolean blocked = message.blocked || blockedIds.contains(new Long(id));
            Message newMsg = message;
            boolean hasPin = pinnedIds.contains(new Long(id));
            // A copy is made only when some flag changes, otherwise the same instance is added.
            // Example: id 7 is in pinnedIds, pinned is false, and threaded and blocked are
            // unchanged, so the copy has pinned true.
            if ((threaded != message.threaded) || (blocked != message.blocked) || (hasPin != message.pinned)) {
                newMsg = message.copy(message.getId(), message.getThreadId(), message.getAddress(), message.getBody(), message.getTimestamp(), message.getDirection(), message.getStatus(), message.getRead(), message.getSubId(), message.getPending(), threaded, blocked, hasPin);
            }
            updated.add(newMsg);
        }
        return (List) updated;
    }
}
