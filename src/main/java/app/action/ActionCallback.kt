/* Receives the outcome of a purchase flow (see app.core.PurchaseHandler). */
package app.action

import app.core.NavEvent

typealias ActionCallback = (NavEvent) -> Any?
