/*
 * Orders records of many types by one numeric field each; sortField decides both the type the
 * arguments are cast to and the field compared. The ascending case passes ref1 before ref2 to
 * Padding.compare, and every descending case swaps them so that larger values come first. Both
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
import app.filter.ReactionEntry;
import app.filter.ScheduledMessage;
import app.ui.layout.Padding;
import app.util.Pair;
import java.util.Comparator;
import java.util.List;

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
         * sortField: 0=BulkTemplate.createdAt, 1=BackupGroup.timestamp,
         * 2=BlockedMessage.timestamp, 3=FilterRule.priority,
         * 4=BackupInfo.createdAt, 5=ScheduledMessage.sendAt,
         * 6=ReactionEntry.timestamp, 7=ConversationItem.lastActivity,
         * 8=ConversationItem.lastActivity, 9=size of the Pair's second List,
         * 10=List.size, 11=BackupGroup.timestamp,
         * 12=MarkedDomain.addedAt, 13=MarkedDomain.addedAt,
         * others=FlaggedMessage.message.timestamp
         */
        if (this.sortField == 5) {
            // The only ascending case: an earlier sendAt sorts first.
            return Padding.compare(((ScheduledMessage) ref1).sendAt,
                    ((ScheduledMessage) ref2).sendAt);
        }
        if (this.sortField == 9) {
            // Compares the sizes of the lists in each Pair's second slot, swapped so that the
            // longer list comes first. Example: sizes 2 and 5 make compare(5, 2), so the pair with
            // 5 entries sorts ahead.
            return Padding.compare(((List) ((Pair) ref2).second).size(),
                    ((List) ((Pair) ref1).second).size());
        }
        if (this.sortField == 10) {
            // Applies the same swap to whole lists, putting longer lists first.
            return Padding.compare(((List) ref2).size(), ((List) ref1).size());
        }
        switch (this.sortField) {
            case 0:
                // Example: createdAt values 100 and 200 give compare(200, 100), so the template
                // with 200 sorts first.
                return Padding.compare(((BulkTemplate) ref2).createdAt,
                        ((BulkTemplate) ref1).createdAt);
            case 1:
            case 11:
                return Padding.compare(((BackupGroup) ref2).timestamp,
                        ((BackupGroup) ref1).timestamp);
            case 2:
                return Padding.compare(((BlockedMessage) ref2).timestamp,
                        ((BlockedMessage) ref1).timestamp);
            case 3:
                return Padding.compare(((FilterRule) ref2).priority,
                        ((FilterRule) ref1).priority);
            case 4:
                return Padding.compare(((BackupInfo) ref2).createdAt,
                        ((BackupInfo) ref1).createdAt);
            case 6:
                return Padding.compare(((ReactionEntry) ref2).timestamp,
                        ((ReactionEntry) ref1).timestamp);
            case 7:
            case 8:
                return Padding.compare(((ConversationItem) ref2).lastActivity,
                        ((ConversationItem) ref1).lastActivity);
            case 12:
            case 13:
                return Padding.compare(((MarkedDomain) ref2).addedAt,
                        ((MarkedDomain) ref1).addedAt);
            default:
                // Reads the timestamp through each FlaggedMessage's message field.
                return Padding.compare(((FlaggedMessage) ref2).message.timestamp,
                        ((FlaggedMessage) ref1).message.timestamp);
        }
    }
}
