/*
 * The home selection's move to the recycle bin (SuspendTask2 kind 4, moved here so RefreshAction2
 * can launch it): the selected threads go to the trash, then a snackbar offers to undo.
 */
package app.actions

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.viewModelScope
import app.ui.ChatEventHandler
import app.ui.DateFormatter
import app.ui.MessagesViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MoveToRecycleBinTask(private val viewModel: MessagesViewModel2, private val hostState: SnackbarHostState, private val strings: ChatEventHandler,
    private val formatter: DateFormatter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
                val items = viewModel.getVisibleItems() as List<*>
                // When nothing was moved, no snackbar is shown.
                if (items.isEmpty()) {
                    return
                }
                val size = items.size
                val persian = "$size \u067e\u06cc\u0627\u0645 \u0628\u0647 \u0633\u0637\u0644 \u0628\u0627\u0632\u06cc\u0627\u0641\u062a \u0631\u0641\u062a"
                val english = "$size moved to the recycle bin"
                // Both messages embed the count, and usePersian decides which one the formatter
                // receives.
                val message = if (!strings.usePersian) english else persian
                val text = formatter.format(message)
                val result = hostState.showSnackbar(text, strings.recycleActionLabel, duration = SnackbarDuration.Short)
                // Only an action tap launches l0_2 variant 22 (ScheduledSuspendTask) with the moved items. It runs on
                // viewModelScope, so it outlives this coroutine. A dismissal or timeout leaves the
                // items where they are.
                if (result == SnackbarResult.ActionPerformed) {
                    viewModel.viewModelScope.launch(block = ScheduledSuspendTask(22, viewModel, items))
                }
    }
}
