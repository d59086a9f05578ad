package app.filter

/** The Pro feature a paywall was opened for. */
enum class ChatMode { SCHEDULED, SAVED_ITEMS, PHISHING_PRO, FILTER_REPORT, FILTER_RULES, SECURE_CHAT }
