/*
 * Types UiEventHandler names that stood nowhere else: the export-size summary of kind 6 and the
 * scheduled-message cancel of kind 4.
 */
package app.ui

import androidx.work.WorkManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The estimate UiEventHandler kind 6 shows before an export: [count] messages, about [bytes] bytes, and the groups it covers. */
data class ExportSummary(val count: Int, val bytes: Long, val groups: Map<*, *>)

/** Cancels the scheduled message [key] of the chat (UiEventHandler kind 4): its pending send and its stored entry. */
class ItemTask(val key: Long, val viewModel: ConversationViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WorkManager.getInstance(viewModel.context).cancelUniqueWork("scheduled-$key")
        viewModel.userData.scheduledStore.update(app.bridge.IdFilterFunction(9, key) as (List<app.filter.ScheduledMessage>) -> List<app.filter.ScheduledMessage>)
    }
}
