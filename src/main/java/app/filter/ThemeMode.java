/*
 * Appearance choices: fixed LIGHT or DARK, or follow the SYSTEM setting.
 */
package app.filter;

public enum ThemeMode {

    LIGHT,
    DARK,
    SYSTEM;

    ThemeMode() {}
}
