package app.core

/** What ChatActions.startEncryptedChat did. */
enum class ResultState { NOT_A_MOBILE, STARTED, NEEDS_PRO }
