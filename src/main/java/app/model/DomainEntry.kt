package app.model

/** DomainEventSender's name for a marked domain (SnackbarActions hands it a MarkedDomain). */
typealias DomainEntry = app.filter.MarkedDomain
