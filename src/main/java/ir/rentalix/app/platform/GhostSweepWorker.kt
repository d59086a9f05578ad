/*
 * Runs a timed sweep through the dispatcher. diffMessages(now) returns the ids whose notifications
 * are cancelled, plus an optional next time that re-enqueues this same worker as unique work.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import java.util.concurrent.TimeUnit

// Cancels the notifications of swept messages and schedules the next sweep when one is pending.
class GhostSweepWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val remainder = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        // When there are no ghost entries, the dispatcher is never started and no further sweep is
        // queued.
        if (remainder.appDataRepository().ghostModes.value.isEmpty()) return Result.success()
        remainder.smsSyncManager().start()
        val sweep = remainder.smsSyncManager().diffMessages(System.currentTimeMillis())
        sweep.ids.forEach { threadId -> remainder.notificationHelper().cancelMessageNotification(threadId) }
        sweep.id?.let { nextOccurrence ->
            val delay = (nextOccurrence - System.currentTimeMillis()).coerceAtLeast(0)
            // REPLACE drops any still-pending sweep, so only one scheduled sweep exists at a time.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork("ghost-sweep", ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<GhostSweepWorker>().setInitialDelay(delay, TimeUnit.MILLISECONDS).build())
        }
        return Result.success()
    }
}
