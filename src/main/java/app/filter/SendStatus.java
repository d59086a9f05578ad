/*
 * Four send states: PENDING, then SENT, FAILED or CANCELLED, in declaration order.
 */
package app.filter;

public enum SendStatus {
    PENDING,
    SENT,
    FAILED,
    CANCELLED;

    private SendStatus() {}
}
