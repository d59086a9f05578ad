/*
 * Known mobile operators, with UNKNOWN for any number not matched.
 */
package app.filter;

public enum MobileOperator {
    MCI,
    IRANCELL,
    RIGHTEL,
    UNKNOWN;

    private MobileOperator() {}
}
