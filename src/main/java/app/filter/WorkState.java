/*
 * Lifecycle states of a work item; isActive is false only for DONE and CANCELLED.
 */
package app.filter;

public enum WorkState {
    SCHEDULED,
    RUNNING,
    PAUSED,
    DONE,
    CANCELLED;

    public final boolean isActive() {
        return this == SCHEDULED || this == RUNNING || this == PAUSED;
    }

    WorkState() {}
}
