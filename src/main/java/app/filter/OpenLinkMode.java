/*
 * Three ways to open a link: BROWSER, IN_APP, or ASK.
 */
package app.filter;

public enum OpenLinkMode {
    BROWSER,
    IN_APP,
    ASK;

    private OpenLinkMode() {}
}
