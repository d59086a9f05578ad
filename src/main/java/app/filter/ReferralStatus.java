/*
 * Referral progress stages, in order: INVITED, OFFERED, ACTIVE.
 */
package app.filter;

public enum ReferralStatus {
    INVITED,
    OFFERED,
    ACTIVE;

    private ReferralStatus() {}
}
