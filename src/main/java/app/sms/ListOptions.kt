/*
 * What a conversation list is built with besides the messages: the filter rules with whether they
 * are trusted, the custom categories, the link-risk options and the selected message ids.
 */
package app.sms

import app.filter.CustomCategory
import app.filter.FilterRule

data class ListOptions(
    val labels: Pair<List<FilterRule>, Boolean>,
    val blockedNumbers: List<CustomCategory>,
    val settings: PhishConfig,
    val selectedIds: Set<Long>,
)
