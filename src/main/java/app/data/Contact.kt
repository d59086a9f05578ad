package app.data

/** A phone contact, as the contact row (contactRowContent) names it: the contacts request's BackupGroup. */
typealias Contact = app.filter.BackupGroup
