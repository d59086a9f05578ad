/*
 * What StateUpdater names and exists nowhere else: the drawer's close task (SheetTask kind 3), the
 * shield's Pro update (ScreenViewModel.update with StateUpdate 24), and the picked contacts it
 * toggles by number (BackupFileInfo).
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.DrawerState
import app.filter.PhoneNumbers2
import app.filter.SettingsState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The view model StateUpdater kind 6 updates: the shield's (ContactsState). */
typealias ScreenViewModel = MessageDetailViewModel

/** A contact picked from a list, keyed by its normalized number (StateUpdater kind 0). */
typealias BackupFileInfo = BulkPick

fun BulkPick.normalizedAddress() = PhoneNumbers2.normalize(address)

/** A settings change: kind 24 turns on the blocking of unverified links, the shield's Pro check. */
class StateUpdate(val kind: Int) : (SettingsState) -> SettingsState {
    override fun invoke(state: SettingsState) = state.copy(linkBlockingEnabled = true)
}

/** Kind 3 closes the drawer [sheet]. */
class SheetTask(val sheet: Any?, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (sheet as DrawerState).close()
    }
}
