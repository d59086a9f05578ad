package app.filter

/** When a tapped link warns (TextFieldActionHandler): an unsafe verdict, always, or only from a suspicious sender. */
enum class LinkProtectionMode { UNSAFE, ALWAYS, SUSPICIOUS }
