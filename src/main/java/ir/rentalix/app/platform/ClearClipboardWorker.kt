/*
 * Background job that empties the primary clip of the system clipboard; both branches return
 * success, so each request runs at most once.
 */
package ir.rentalix.app.platform

import android.content.ClipboardManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class ClearClipboardWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork() = try {
        // clearPrimaryClip removes the current clip itself rather than replacing it with an empty
        // one.
        applicationContext.getSystemService(ClipboardManager::class.java)!!.clearPrimaryClip()
        Result.success()
    } catch (error: Throwable) {
        // A clipboard that cannot be cleared is not retried.
        Result.success()
    }
}
