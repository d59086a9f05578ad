/*
 * Turns a string into one of several small actions, chosen by kind: it adds an address extra to an
 * Intent, sets launchSingleTop on a NavOptionsBuilder, returns an edited copy of a SettingsState,
 * checks a regex match, or sets accessibility semantics. The caller passes the target, and its type
 * has to match the kind, because each branch casts it directly and a wrong type throws
 * ClassCastException. The SettingsState kinds never change the input; they return a new state
 * through copy for the caller to store.
 */
package app.core

import android.content.Intent
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.navigation.NavOptionsBuilder
import app.filter.MarkedDomain
import app.filter.SettingsState
import app.filter.SmsClassifier

class ActionHandler(
    val value: String,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> (target as Intent).putExtra("address", value)
            // The flag becomes false only when value contains "compose"; any other value sets it
            // to true.
            1 -> (target as NavOptionsBuilder).launchSingleTop = !value.contains("compose")
            2 -> {
                val state = target as SettingsState
                val selected = state.selectedAddresses
                // This toggles the address. If selected holds "a", then value "a" removes it and
                // value "b" adds it.
                return state.copy(selectedAddresses = if (value in selected) selected - value else selected + value)
            }
            3 -> {
                val state = target as SettingsState
                // Any old mark for the address is dropped first, so the list keeps at most one
                // mark per address, and marking it again gives a new timestamp and moves it to the
                // end. Removing the address from the excluded list as well keeps the two lists
                // apart.
                val marked = state.markedDomains.filter { it.domain != value } + MarkedDomain(value, System.currentTimeMillis(), "")
                val excluded = state.excludedDomains.filter { it.domain != value }
                return state.copy(excludedDomains = excluded, markedDomains = marked)
            }
            4 -> {
                val state = target as SettingsState
                return state.copy(markedDomains = state.markedDomains.filter { it.domain != value })
            }
            5 -> {
                val state = target as SettingsState
                return state.copy(excludedDomains = state.excludedDomains.filter { it.domain != value })
            }
            6 -> (target as SemanticsPropertyReceiver).apply { if (value != null) this@apply.contentDescription = value }
            7 -> {
                val candidate = target as MatchResult
                // The candidate counts only if the marker search, begun at the candidate's start,
                // finds a match at that same position. A later match, or no match, gives false.
                val marker = SmsClassifier.codeServiceRegex.find(value, candidate.range.first)
                return marker?.range?.first == candidate.range.first
            }
            8 -> (target as SemanticsPropertyReceiver).apply { this@apply.contentDescription = value; role = Role.Image }
            9 -> (target as SemanticsPropertyReceiver).stateDescription = value
            10 -> (target as SemanticsPropertyReceiver).apply { stateDescription = value; traversalIndex = 0f }
            11 -> (target as SemanticsPropertyReceiver).apply { role = Role.RadioButton; this@apply.contentDescription = value }
            12 -> (target as SemanticsPropertyReceiver).apply { heading(); this@apply.contentDescription = value }
            13 -> (target as SemanticsPropertyReceiver).contentDescription = value
            14 -> (target as SemanticsPropertyReceiver).contentDescription = value
            else -> (target as SemanticsPropertyReceiver).apply { liveRegion = LiveRegionMode.Assertive; stateDescription = value }
        }
        // Kinds that act only by side effect return Unit; kinds 2 to 5 and 7 have already returned
        // their own results.
        return Unit
    }
}
