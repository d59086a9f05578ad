package app.core

/** What became of an incoming SMS, as incoming.log records it. */
enum class LogDirection { RECEIVED, BLOCKED }
