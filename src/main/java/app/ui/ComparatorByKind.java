/*
 * Orders records of many types by one numeric field each; sortField decides both the type the
 * arguments are cast to and the field compared. The ascending case passes ref1 before ref2 to
 * compareValues, and every descending case swaps them so that larger values come first. Both
 * arguments must be of the type the field expects, or the cast throws ClassCastException.
 */
package app.ui;

import app.filter.BackupGroup;
import app.filter.BackupInfo;
import app.filter.BlockedMessage;
import app.filter.BulkTemplate;
import app.filter.ConversationItem;
import app.filter.FilterRule;
import app.filter.MarkedDomain;
import app.filter.StarredMessage;
import app.filter.ScheduledMessage;
import java.util.Comparator;
import java.util.List;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/** Comparator for descending or ascending sort by a context-specific field, selected by kind. */
public final class ComparatorByKind implements Comparator {
    /**
     * Fixed at construction; values outside 0 to 13 fall to the FlaggedMessage default.
     */
    public final int sortField;

    public ComparatorByKind(int sortField) {
        this.sortField = sortField;
    }

    @Override
    public int compare(Object ref1, Object ref2) {
        /*
         * Descending except 5, which is ascending.
         * sortField: 0=BulkTemplate.createdAt, 1=BackupGroup.timesContacted,
         * 2=BlockedMessage.timestamp, 3=FilterRule.priority,
         * 4=BackupInfo.createdAt, 5=ScheduledMessage.sendAt,
         * 6=StarredMessage.timestamp, 7=ConversationItem.deletedAt,
         * 8=ConversationItem.deletedAt, 9=size of the Pair's second List,
         * 10=List.size, 11=BackupGroup.timesContacted,
         * 12=MarkedDomain.addedAt, 13=MarkedDomain.addedAt,
         * others=FlaggedMessage.message.timestamp
         */
        if (this.sortField == 5) {
            // The only ascending case: an earlier sendAt sorts first.
            return ComparisonsKt.compareValues(((ScheduledMessage) ref1).getSendAt(),
                    ((ScheduledMessage) ref2).getSendAt());
        }
        if (this.sortField == 9) {
            // Compares the sizes of the lists in each Pair's second slot, swapped so that the
            // longer list comes first. Example: sizes 2 and 5 make compare(5, 2), so the pair with
            // 5 entries sorts ahead.
            return ComparisonsKt.compareValues(((List) ((Pair) ref2).getSecond()).size(),
                    ((List) ((Pair) ref1).getSecond()).size());
        }
        if (this.sortField == 10) {
            // Applies the same swap to whole lists, putting longer lists first.
            return ComparisonsKt.compareValues(((List) ref2).size(), ((List) ref1).size());
        }
        switch (this.sortField) {
            case 0:
                // Example: createdAt values 100 and 200 give compare(200, 100), so the template
                // with 200 sorts first.
                return ComparisonsKt.compareValues(((BulkTemplate) ref2).getCreatedAt(),
                        ((BulkTemplate) ref1).getCreatedAt());
            case 1:
            case 11:
                return ComparisonsKt.compareValues(((BackupGroup) ref2).getTimesContacted(),
                        ((BackupGroup) ref1).getTimesContacted());
            case 2:
                return ComparisonsKt.compareValues(((BlockedMessage) ref2).getTimestamp(),
                        ((BlockedMessage) ref1).getTimestamp());
            case 3:
                return ComparisonsKt.compareValues(((FilterRule) ref2).priority,
                        ((FilterRule) ref1).priority);
            case 4:
                return ComparisonsKt.compareValues(((BackupInfo) ref2).createdAt,
                        ((BackupInfo) ref1).createdAt);
            case 6:
                return ComparisonsKt.compareValues(((StarredMessage) ref2).timestamp,
                        ((StarredMessage) ref1).timestamp);
            case 7:
            case 8:
                return ComparisonsKt.compareValues(((ConversationItem) ref2).getDeletedAt(),
                        ((ConversationItem) ref1).getDeletedAt());
            case 12:
            case 13:
                return ComparisonsKt.compareValues(((MarkedDomain) ref2).getAddedAt(),
                        ((MarkedDomain) ref1).getAddedAt());
            default:
                // Reads the timestamp through each FlaggedMessage's message field.
                return ComparisonsKt.compareValues(((FlaggedMessage) ref2).getMessage().getTimestamp(),
                        ((FlaggedMessage) ref1).getMessage().getTimestamp());
        }
    }
}
