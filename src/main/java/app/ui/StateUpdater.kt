/*
 * Runs one of eight click behaviours picked by kind, each casting its inputs from the untyped
 * source and target fields and branching on enabled. Most cases write a new value into a state
 * holder. Kinds 4 to 6 take the requested path when enabled and otherwise set the paywall holder
 * to ChatMode.PHISHING_PRO.
 */
package app.ui

import app.filter.ChatMode
import app.filter.ConversationItem
import app.filter.LinkVerdict

/**
 * One closure class for several toggle and click handlers; [kind] selects the behaviour.
 */
class StateUpdater(
    val kind: Int,
    val source: Any?,
    val target: Any?,
    val enabled: Boolean,
) : b7.a_2 {

    /**
     * This constructor fixes kind 5 and takes target before source, the reverse of the primary
     * order.
     */
    constructor(enabled: Boolean, target: b1.l1_2, source: b1.l1_2) : this(5, source, target, enabled)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Removes the files from the map when enabled, otherwise adds them by address.
                val infos = source as ArrayList<BackupFileInfo>
                val state = target as b1.l1_2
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
                val launcher = target as b7.c_2
                if (enabled) (source as b7.a_2).invoke() else launcher.invoke(-1)
            }
            2 -> {
                // Adds the verdict to the selected set or removes it.
                val verdict = source as LinkVerdict
                val state = target as b1.l1_2
                state.value = if (enabled) p6.d0_2.Q(state.value as Set<Any?>, verdict) else p6.d0_2.R(state.value as Set<Any?>, verdict)
            }
            3 -> {
                // Clears the selected thread ids when enabled, otherwise selects all of them.
                val threads = source as List<ConversationItem>
                val state = target as b1.l1_2
                // The result replaces the whole set, so this case is a select-all or clear-all and
                // never a per-item change.
                state.value = if (enabled) emptySet<Long>() else threads.map { it.threadId }.toSet()
            }
            4 -> {
                val navigate = source as b7.c_2
                val paywall = target as b1.l1_2
                if (enabled) {
                    navigate.invoke("phishing/trusted")
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            5 -> {
                val state = target as b1.l1_2
                val paywall = source as b1.l1_2
                if (enabled) {
                    state.value = "report"
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            6 -> {
                val viewModel = source as ScreenViewModel
                val paywall = target as b1.l1_2
                if (enabled) {
                    viewModel.update(StateUpdate(24))
                } else {
                    paywall.value = ChatMode.PHISHING_PRO
                }
            }
            else -> {
                val sheet = source as x0.t0_2
                val scope = target as l7.t_2
                // SheetTask is started on scope only when enabled and sheet.a returns true for
                // x0.u0_2.Closed; otherwise nothing happens.
                if (enabled && sheet.a.invoke(x0.u0_2.Closed) as Boolean) {
                    l7.v_2.u(scope, null, null, SheetTask(sheet, null, 3), 3)
                }
            }
        }
        return Unit
    }
}
