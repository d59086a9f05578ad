/*
 * One Comparator class serves twelve orderings, chosen by the field number given at construction.
 * compare casts both arguments to the type that case expects and passes one field of each to
 * compareValues.
 */
package app.sms;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.filter.ClipboardItem;
import app.filter.BackupInfo;
import app.filter.Conversation;
import app.filter.TextToken;
import app.filter.Message;
import model.MessageHolder;
import app.filter.ReportItem;
import app.filter.SimCard;

public final class FieldComparator implements Comparator {

    public final int field;

    public FieldComparator(int field) {
        this.field = field;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        // Any field value outside 0 to 11, negatives included, reaches the default ClipboardItem
        // case. Elements of the wrong type for the chosen case throw ClassCastException on the
        // first compare.
        switch (field) {
            case 0:
                return ComparisonsKt.compareValues(((SimCard) p1).getSlotIndex(), ((SimCard) p2).getSlotIndex());
            case 1:
                // Cases 1, 2, 3, 6, 7, 8, 10, 11 and the default pass p2's value before p1's, the
                // reverse of the order used by cases 0, 4, 5 and 9.
                return ComparisonsKt.compareValues(((File) p2).lastModified(), ((File) p1).lastModified());
            case 2:
                return ComparisonsKt.compareValues(((BackupInfo) p2).createdAt, ((BackupInfo) p1).createdAt);
            case 3:
                return ComparisonsKt.compareValues(((Conversation) p2).getPinned(), ((Conversation) p1).getPinned());
            case 4:
                return ComparisonsKt.compareValues(((Message) p1).getTimestamp(), ((Message) p2).getTimestamp());
            case 5:
                // Cases 4 and 5 are identical, as are cases 10 and 11; MessageFlagUpdater sorts
                // with case 5.
                return ComparisonsKt.compareValues(((Message) p1).getTimestamp(), ((Message) p2).getTimestamp());
            case 6:
                Message message = ((MessageHolder) p2).message;
                // A holder whose message is null contributes 0L instead of throwing, so holders
                // without a message can still be compared.
                Long messageTimestamp = message != null ? message.getTimestamp() : 0L;
                Message message2 = ((MessageHolder) p1).message;
                return ComparisonsKt.compareValues(messageTimestamp, message2 != null ? message2.getTimestamp() : 0L);
            case 7:
                return ComparisonsKt.compareValues(((Message) p2).getTimestamp(), ((Message) p1).getTimestamp());
            case 8:
                return ComparisonsKt.compareValues(((ReportItem) p2).getTimestamp(), ((ReportItem) p1).getTimestamp());
            case 9:
                return ComparisonsKt.compareValues(((TextToken) p1).getStart(), ((TextToken) p2).getStart());
            case 10:
                return ComparisonsKt.compareValues(((String) p2).length(), ((String) p1).length());
            case 11:
                return ComparisonsKt.compareValues(((String) p2).length(), ((String) p1).length());
            default:
                return ComparisonsKt.compareValues(((ClipboardItem) p2).size, ((ClipboardItem) p1).size);
        }
    }
}
