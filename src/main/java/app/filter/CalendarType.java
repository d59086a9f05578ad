/*
 * Two calendars for showing dates: JALALI (Solar Hijri) or GREGORIAN.
 */
package app.filter;

public enum CalendarType {
    JALALI,
    GREGORIAN;

    private CalendarType() {}
}
