/*
 * Runs one of eight click behaviours picked by kind, each casting its inputs from the untyped
 * source and target fields and branching on enabled. Most cases write a new value into a state
 * holder. Kinds 4 to 6 take the requested path when enabled and otherwise set the paywall holder
 * to ChatMode.PHISHING_PRO.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import app.filter.ChatMode
import app.filter.ConversationItem
import app.filter.LinkVerdict
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One closure class for several toggle and click handlers; [kind] selects the behaviour.
 */
class StateUpdater(
    val kind: Int,
    val source: Any?,
    val target: Any?,
    val enabled: Boolean,
) : () -> Any {

    /**
     * This constructor fixes kind 5 and takes target before source, the reverse of the primary
     * order.
     */
    constructor(enabled: Boolean, target: MutableState<Any?>, source: MutableState<Any?>) : this(5, source, target, enabled)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Removes the files from the map when enabled, otherwise adds them by address.
                val infos = source as ArrayList<BackupFileInfo>
                val state = target as MutableState<Any?>
                val current = state.value as Map<Any?, Any?>
                state.value = if (enabled) {
                    // Keys are normalized addresses: removal drops every matching key, while
                    // adding keeps the last file when two share an address, so two files that
                    // normalize alike leave a single entry.
                    current - infos.map { it.normalizedAddress() }.toSet()
                } else {
                    current + infos.associateBy { it.normalizedAddress() }
                }
            }
            1 -> {
                // Runs the action when enabled, otherwise reports -1.
                val launcher = target as (Any?) -> Any?
                if (enabled) (source as () -> Any?).invoke() else launcher.invoke(-1)
            }
            2 -> {
                // Adds the verdict to the selected set or removes it.
                val verdict = source as LinkVerdict
                val state = target as MutableState<Any?>
                state.value = if (enabled) (state.value as Set<Any?>) + verdict else (state.value as Set<Any?>) - verdict
            }
            3 -> {
                // Clears the selected thread ids when enabled, otherwise selects all of them.
                val threads = source as List<ConversationItem>
                val state = target as MutableState<Any?>
                // The result replaces the whole set, so this case is a select-all or clear-all and
                // never a per-item change.
                state.value = if (enabled) emptySet<Long>() else threads.map { it.threadId }.toSet()
            }
            4 -> {
                val navigate = source as (Any?) -> Any?
                val paywall = target as MutableState<Any?>
                if (enabled) {
                    navigate.invoke("phishing/trusted")
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            5 -> {
                val state = target as MutableState<Any?>
                val paywall = source as MutableState<Any?>
                if (enabled) {
                    state.value = "report"
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            6 -> {
                val viewModel = source as ScreenViewModel
                val paywall = target as MutableState<Any?>
                if (enabled) {
                    viewModel.update(StateUpdate(24))
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            else -> {
                val sheet = source as DrawerState
                val scope = target as CoroutineScope
                // SheetTask is started on scope only when enabled and sheet.a returns true for
                // DrawerValue.Closed; otherwise nothing happens.
                if (enabled && sheet.confirmStateChange.invoke(DrawerValue.Closed) as Boolean) {
                    scope.launch(block = SheetTask(sheet, null, 3))
                }
            }
        }
        return Unit
    }
}
