/*
 * The Pro entitlement found by billing: active when a valid purchase exists, revoked when the only
 * base purchase for this package was refunded. Case 6 of ScheduledSuspendTask reads it as
 * PaymentMethod.
 */
package app.filter

data class FlagEntry(val active: Boolean, val revoked: Boolean)

typealias PaymentMethod = FlagEntry
