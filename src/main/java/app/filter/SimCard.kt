/*
 * Describes one SIM subscription in its slot; the number may be null.
 */
package app.filter

data class SimCard(val subscriptionId: Int, val slotIndex: Int, val carrier: String, val number: String?)
