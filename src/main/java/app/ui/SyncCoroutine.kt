/*
 * Shows a long snackbar with the prompt message and action label from the strings. Only when the
 * user taps the action is the activity host cast to MainActivity and onPromptAction called; a
 * dismissal or timeout simply ends the coroutine.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import ir.rentalix.app.MainActivity
import app.ui.Tag as ActivityHost
import kotlinx.coroutines.CoroutineScope

class SyncCoroutine(
    val repository: SnackbarHostState,
    val settings: AppStrings,
    val activity: ActivityHost,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val r = repository.showSnackbar(
            settings.promptMessage,
            settings.promptAction,
            duration = SnackbarDuration.Long
        )
        if (r == SnackbarResult.ActionPerformed) (activity as MainActivity).onPromptAction()
    }
}
