/*
 * BooleanAction kind 3's coroutine on the backup view model (kind 5): automatic backup on or off,
 * then the backup work scheduled or cancelled to match.
 */
package app.ui

import app.core.ChatActions
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ContextHolder(val vm: BackupViewModel, val enabled: Boolean, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateState { it.copy(autoBackup = enabled) }
        ChatActions.scheduleAutoBackup(vm.context, vm.settingsRepo.settingsFlow.value)
    }
}
