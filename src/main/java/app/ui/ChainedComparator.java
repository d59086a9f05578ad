/*
 * Comparator whose behaviour depends on kind, covering conversations, attachment entries and sort
 * items. Kind 0 orders by a time looked up in a map. Kinds 1 and up first ask an inner comparator
 * and use a tie-breaker field only when it returns 0. Kinds 3 and 5+ take another
 * ChainedComparator as the inner one, so comparators can be stacked into multi-key orderings. The
 * type that source needs depends on kind, and a mismatch shows up as ClassCastException on the
 * first compare.
 */
package app.ui;

import app.filter.ClipboardItem;
import app.filter.Conversation;
import app.filter.Draft;
import app.keys.SortKey;
import app.sms.FieldComparator;
import app.sort.SortItem;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;
import java.util.Map;

public final class ChainedComparator implements Comparator {
    public final int kind;

    public final Object source;

    /**
     * The caller must pair kind with a fitting source. Kind 0 needs a Map keyed by thread id,
     * kinds 1 and 2 a FieldComparator, kind 4 any Comparator, and kind 3 or 5 and above a
     * ChainedComparator.
     */
    public ChainedComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }


    /**
     * Fixes kind to 4, so ties from the given comparator are broken by SortKey.NAME_ORDER on the
     * items' keys.
     */
    public ChainedComparator(Comparator source) {
        this.kind = 4;
        this.source = source;
    }

    @Override

    public final int compare(Object thread1, Object thread) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                {
                    Conversation thread2 = (Conversation)thread;
                    Map threads = (Map) this.source;
                    Draft entry = (Draft) threads.get(thread2.getThreadId());
                    // A thread with no map entry, or a null entry, counts as time 0 instead of
                    // failing with NullPointerException.
                    Long time = entry != null ? entry.getUpdatedAt() : 0L;
                    Draft entry2 = (Draft) threads.get(((Conversation)thread1).getThreadId());
                    Long time2 = entry2 != null ? entry2.getUpdatedAt() : 0L;
                    // The second argument's time is passed first, reversing the input order. The
                    // timestamp tie-break in case 1 and the priority and createdAt tie-breaks in
                    // cases 2 and 3 do the same.
                    int result = ComparisonsKt.compareValues(time, time2);
                    return result;
                }
            case 1:
                {

                    int result = 0;
                    {
                        FieldComparator source = (FieldComparator) this.source;
                        int retval = source.compare(thread1, thread);
                        result = retval;
                        if (retval != 0) {
                            return retval;
                        }
                        Conversation thread3 = (Conversation)thread;
                        Conversation otherThread = (Conversation)thread1;
                        retval = ComparisonsKt.compareValues(Long.valueOf(thread3.getTimestamp()), Long.valueOf(otherThread.getTimestamp()));
                        result = retval;
                    }

                    return result;
                }
            case 2:
                {
                    {
                        FieldComparator source = (FieldComparator) this.source;
                        int retval = source.compare(thread1, thread);
                        if (retval != 0) {
                            return retval;
                        }
                        ClipboardItem rvalue = (ClipboardItem) thread;
                        ClipboardItem lvalue = (ClipboardItem) thread1;
                        retval = ComparisonsKt.compareValues(rvalue.priority, lvalue.priority);
                        return retval;
                    }
                }
            case 3:
                {
                    {
                        ChainedComparator source = (ChainedComparator) this.source;
                        int retval = source.compare(thread1, thread);
                        if (retval != 0) {
                            return retval;
                        }
                        ClipboardItem rvalue = (ClipboardItem) thread;
                        ClipboardItem lvalue = (ClipboardItem) thread1;
                        retval = ComparisonsKt.compareValues(rvalue.getCreated(), lvalue.getCreated());
                        return retval;
                    }
                }
            case 4:
                {

                    int result = 0;
                    {
                        Comparator source = (Comparator) this.source;
                        int retval = source.compare(thread1, thread);
                        result = retval;
                        if (retval != 0) {
                            return retval;
                        }
                        SortItem rn = (SortItem) thread;
                        SortItem ln = (SortItem) thread1;
                        // Here the first argument's key goes first, so this tie-break follows the
                        // argument order, unlike the time, timestamp, priority and createdAt
                        // tie-breaks above.
                        result = SortKey.NAME_ORDER.compare(ln.key, rn.key);
                    }

                    return result;
                }
            default:
                {
                    {
                        ChainedComparator source = (ChainedComparator) this.source;
                        int retval = source.compare(thread1, thread);
                        if (retval != 0) {
                            return retval;
                        }
                        SortItem rvalue = (SortItem) thread;
                        SortItem lvalue = (SortItem) thread1;
                        // The last fallback also puts the first argument's rank first, so sort
                        // items keep argument order at every level.
                        retval = ComparisonsKt.compareValues(lvalue.rank, rvalue.rank);
                        return retval;
                    }
                }
        }
    }

}
