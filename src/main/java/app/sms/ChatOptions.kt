package app.sms

import app.filter.CustomCategory
import app.filter.FilterRule

/** The link-risk check of the inbox rows: on or off, trusted and reported domains, and whether low risks count. */
data class ChatOptions(val linkRisk: Boolean, val knownLinks: List<String>, val trustedLinks: List<String>, val strictLinks: Boolean)

/** Every input of one thread's cached classification in ChatListBuilder. */
data class SortKey(
    val address: String,
    val name: String,
    val bodies: List<String>,
    val isContact: Boolean,
    val rules: List<FilterRule>,
    val trustRules: Boolean,
    val categories: List<CustomCategory>,
    val options: ChatOptions,
)
