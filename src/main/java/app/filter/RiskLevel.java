/*
 * Three risk grades, ordered from NORMAL to DANGEROUS.
 */
package app.filter;

public enum RiskLevel {
    NORMAL,
    SUSPICIOUS,
    DANGEROUS;

    RiskLevel() {}
}
