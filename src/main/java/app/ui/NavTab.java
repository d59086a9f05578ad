/*
 * Lists four navigation tabs; their ordinals run from MAIN at 0 to NOTIFY at 3.
 */
package app.ui;

public enum NavTab {
    MAIN,
    CONTACTS,
    KEYWORDS,
    NOTIFY
}
