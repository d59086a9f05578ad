package app.sms

import app.filter.CustomCategory
import app.filter.FilterRule

/** Every input of one thread's cached classification in ChatListBuilder. */
data class SortKey(
    val address: String,
    val name: String,
    val bodies: List<String>,
    val isContact: Boolean,
    val rules: List<FilterRule>,
    val trustRules: Boolean,
    val categories: List<CustomCategory>,
    val options: PhishConfig,
)
