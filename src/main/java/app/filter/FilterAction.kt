package app.filter

/** What a filter rule does with a matching message. */
enum class FilterAction { MOVE, SILENT, BLOCK }
