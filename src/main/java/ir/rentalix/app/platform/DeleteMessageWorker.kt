/*
 * Background job that starts the dispatcher and passes it a one-element list holding the id from
 * its input data.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di.AppComponent
import d2.Database

class DeleteMessageWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = Database.entryPoint(applicationContext) as AppComponent
        component.smsSyncManager().start()
        // If the "id" key is missing, the value falls back to 0 and is still passed on.
        component.smsSyncManager().publishRecords(listOf(inputData.getLong("id", 0)))
        return Result.success()
    }
}
