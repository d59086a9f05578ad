package app.action

/**
 * A change to the user's domain lists, sent to ConversationViewModel.dispatch: code is the
 * app.core.ActionHandler kind that edits the settings (3 marks the domain, 4 drops its mark,
 * 5 drops it from the excluded list).
 */
data class DomainEvent(val domain: String, val code: Int)

/** What DomainEventSender sends to: the chat's view model and the settings view model. */
interface DomainEventSink {
    fun dispatch(event: DomainEvent): Any?
}
