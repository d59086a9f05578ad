/*
 * Four constants, ALL, CODES, BANK and ADDRESS, with no fields or behaviour.
 */
package app.ui;

public enum CopyTarget {
    ALL,
    CODES,
    BANK,
    ADDRESS
}
