/*
 * Removes a ScheduledMessage belonging to a FormViewModel. Both modes cancel its pending work and
 * then update scheduledStore with IdFilterFunction(9, id). A mode other than 0 also sends the
 * message right away, between those two steps.
 */
package app.ui

import android.content.Context
import app.bridge.IdFilterFunction
import app.filter.ScheduledMessage
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import app.ui.BackupViewModel as FormViewModel

class ScheduledSendJob(
    private val owner: FormViewModel,
    private val request: ScheduledMessage,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (mode) {
            0 -> {
                val id = request.id
                val context: Context = owner.context
                // The work name is built from the id, so id 42 cancels "scheduled-42".
                WorkManager.getInstance(context).cancelUniqueWork("scheduled-" + id)
                owner.userData.scheduledStore.update(IdFilterFunction(9, id) as (List<ScheduledMessage>) -> List<ScheduledMessage>)
            }
            else -> {
                val id = request.id
                val context: Context = owner.context
                WorkManager.getInstance(context).cancelUniqueWork("scheduled-" + id)
                owner.messages.createMessages(request.recipients, request.body, request.simSlot, 0L)
                owner.userData.scheduledStore.update(IdFilterFunction(9, id) as (List<ScheduledMessage>) -> List<ScheduledMessage>)
            }
        }
    }
}
