/*
 * Background job that starts the dispatcher and passes it a one-element list holding the id from
 * its input data.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent

class DeleteMessageWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        component.smsSyncManager().start()
        // If the "id" key is missing, the value falls back to 0 and is still passed on.
        component.smsSyncManager().publishRecords(listOf(inputData.getLong("id", 0)))
        return Result.success()
    }
}
