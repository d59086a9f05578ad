/*
 * Dispatches a DomainEvent built from the entry's domain to the view model when invoked.
 */
package app.ui

import app.action.DomainEvent
import app.action.DomainEventSink
import app.model.DomainEntry

// Sends a domain event for the entry; mode 0 sends code 4, otherwise code 5.
class DomainEventSender(
  val viewModel: DomainEventSink,
  val entry: DomainEntry,
  val mode: Int,
) : () -> Any {
  override fun invoke(): Any {
    // Any mode other than 0, such as 2, also sends code 5.
    when (mode) {
      0 -> {
        viewModel.dispatch(
          DomainEvent(
            entry.domain,
            4,
          ),
        )
      }
      else -> {
        viewModel.dispatch(
          DomainEvent(
            entry.domain,
            5,
          ),
        )
      }
    }
    return Unit
  }
}
