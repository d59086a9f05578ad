/*
 * Starts BulkSendWorker as the unique work "bulk-send", now or at a time; a new request replaces a
 * queued or running one, which the new run then waits for through lock. Pause (markBulkSent) and
 * cancel (resetBulkSend) come from the campaign screen and the ongoing notification's actions.
 */
package app.core

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.di.AppComponent
import app.filter.SendStatus
import app.filter.WorkState
import dagger.hilt.android.EntryPointAccessors
import ir.rentalix.app.platform.BulkSendWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex

object BulkSendScheduler {
    /** Held by a worker for its whole send loop. */
    val lock = Mutex()

    fun enqueueBulkSend(context: Context) = enqueueBulkSendAt(0L, context)

    /** A time already past runs the worker at once. */
    fun enqueueBulkSendAt(at: Long, context: Context) {
        val request = OneTimeWorkRequest.Builder(BulkSendWorker::class.java)
            .setInitialDelay((at - System.currentTimeMillis()).coerceAtLeast(0), TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("bulk-send", ExistingWorkPolicy.REPLACE, request)
    }

    /** Pauses the campaign: the worker skips it until it is set RUNNING again. */
    fun markBulkSent(id: Long, context: Context) {
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        component.appDataRepository().getBulkCampaign(id) { it.copy(state = WorkState.PAUSED) }
        component.notificationHelper().cancelBulkNotification(id)
    }

    /** Cancels the campaign; its recipients not sent yet are marked CANCELLED. */
    fun resetBulkSend(id: Long, context: Context) {
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        component.appDataRepository().getBulkCampaign(id) { campaign ->
            val steps = campaign.steps.map { if (it.status == SendStatus.PENDING) it.copy(status = SendStatus.CANCELLED) else it }
            campaign.copy(state = WorkState.CANCELLED, steps = steps, doneAt = System.currentTimeMillis(), resumeAt = null)
        }
        component.notificationHelper().cancelBulkNotification(id)
    }
}
