/*
 * Two digit scripts for showing numbers: PERSIAN or LATIN.
 */
package app.filter;

public enum NumeralScript {
    PERSIAN,
    LATIN;

    private NumeralScript() {}
}
