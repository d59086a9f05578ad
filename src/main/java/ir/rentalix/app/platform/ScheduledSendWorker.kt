/*
 * Sends the scheduled message whose id is in the "id" input, queued for its time by
 * ChatActions.scheduleSend. The send drops the message from the scheduled list, or moves a
 * repeating one to its next time, which is then queued in turn. A message deleted meanwhile, or
 * already sent and moved on at start by processScheduledIfNeeded, is not sent now.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.core.ChatActions

class ScheduledSendWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val scheduled = component.appDataRepository().scheduled
        val id = inputData.getLong("id", 0)
        val message = scheduled.value.firstOrNull { it.id == id } ?: return Result.success()
        if (message.sendAt <= System.currentTimeMillis()) component.smsSyncManager().sendMessages(listOf(message))
        scheduled.value.firstOrNull { it.id == id }?.let { ChatActions.scheduleSend(applicationContext, it) }
        return Result.success()
    }
}
