package app.filter;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class StatusSets {
    public static final Set<MessageStatus> sentStatuses;

    static {
        sentStatuses = SetsKt.setOf(new MessageStatus[]{MessageStatus.SENT, MessageStatus.DELIVERED, MessageStatus.SENDING});
    }
}
