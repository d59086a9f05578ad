/*
 * SuspendTask kinds 17 and 18, moved here so the update and web panel screens can run them while
 * SuspendTask stays out (its other kinds need classes found nowhere; see excluded.txt).
 */
package app.actions

import androidx.compose.material3.SnackbarHostState
import app.core.ChatActions
import app.ui.AppStrings
import app.ui.UpdateViewModel
import app.ui.WebPanelViewModel

/** Kind 17: checks the store, keeps the answer and shows it; ordinal 1 (up to date) shows nothing. */
suspend fun showUpdateStatus(viewModel: UpdateViewModel, strings: AppStrings, snackbarHost: SnackbarHostState): Any? {
    val status = viewModel.checker.runUpdateCheck()
    viewModel.state.value = status
    val message = when (status.ordinal) {
        1 -> null
        else -> strings.updateStatus(status)
    }
    if (message != null) {
        snackbarHost.showSnackbar(message)
    }
    return Unit
}

/** Kind 18: starts the web panel (WebPanelService's start through ChatActions) and hands the outcome to callback. */
suspend fun startWebPanel(callback: (Any?) -> Unit, viewModel: WebPanelViewModel): Any? {
    val result = ChatActions.startWebPanel(viewModel.context)
    callback(result)
    return Unit
}
