package app.filter;

import java.util.Set;

import app.collections.SetFactory;

public abstract class StatusSets {
    public static final Set<MessageStatus> inProgressStatuses;

    static {
        inProgressStatuses = SetFactory.setOf(new MessageStatus[]{MessageStatus.SENT, MessageStatus.DELIVERED, MessageStatus.SENDING});
    }
}
