/*
 * Which part of a message a filter examines: SENDER or BODY.
 */
package app.filter;

public enum FilterScope {
    SENDER,
    BODY

    ;

    FilterScope() {}
}
