package app.core

/** What ChatActions.startWebPanel did. */
enum class PersonalEmailCheck { STARTED, NO_PASSWORD, NEEDS_PRO }
