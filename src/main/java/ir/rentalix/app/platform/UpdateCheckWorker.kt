/* The periodic update check that AppHelper.scheduleUpdateCheck enqueues: runs UpdateChecker.runUpdateCheck through AutoUpdateStateFetcher kind 1, which drops its failures. */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AutoUpdateStateFetcher
import app.core.UpdateChecker
import app.di.AppComponent
import dagger.hilt.android.EntryPointAccessors

class UpdateCheckWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        AutoUpdateStateFetcher(component.updateCheckerProvider.get() as UpdateChecker, 1).fetch()
        return Result.success()
    }
}
