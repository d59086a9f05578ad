package app.filter;

public enum MessageStatus {
    RECEIVED,
    PENDING_UNDO,
    SENDING,
    SENT,
    DELIVERED,
    FAILED,
    SCHEDULED
}
