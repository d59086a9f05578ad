/*
 * Two transitions: the app became the default SMS handler, or lost that role.
 */
package app.filter;

public enum DefaultSmsChange {
    BECAME_DEFAULT,
    LOST_DEFAULT;

    private DefaultSmsChange() {}
}
