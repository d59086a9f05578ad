/*
 * Three snooze choices, ordered from the nearest to the latest.
 */
package app.filter;

public enum SnoozeOption {
    IN_AN_HOUR,
    TONIGHT,
    TOMORROW_MORNING;

    private SnoozeOption() {}
}
