/*
 * Provides two coroutine bodies that submit a MoveItemUpdate from fromIndex to toIndex: one
 * through settingsRepo.launchAll with flag 0, the other to ghostModeStore with flag 1.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import app.ui.BackupViewModel as FormViewModel

fun ScopedLaunchJob(
    viewModel: FormViewModel,
    fromIndex: Int,
    toIndex: Int
): suspend CoroutineScope.() -> Unit = {
    viewModel.settingsRepo.launchAll(MoveItemUpdate(fromIndex, toIndex, 0))
}

fun UserDataMoveJob(
    viewModel: MessagesViewModel,
    fromIndex: Int,
    toIndex: Int
): suspend CoroutineScope.() -> Unit = {
    viewModel.userData.ghostModeStore.send(MoveItemUpdate(fromIndex, toIndex, 1))
}
