/*
 * Maintenance job that first purges trash older than the configured retention. Then, if the
 * dispatcher is idle and a backup is due, it writes a backup on the IO dispatcher and records the
 * time it finished.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.io.JsonUtils

class BackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val settings = component.settingsRepository().settingsFlow.value
        component.smsSyncManager().start()
        component.appDataRepository().purgeTrashOlderThan(settings, System.currentTimeMillis())
        // The purge above has already run even when the backup is skipped here, and a skipped
        // backup still reports success.
        if (component.smsSyncManager().isBusy.value || !JsonUtils.isBackupDue(settings)) return Result.success()
        // Any exception while writing or recording yields failure, so lastBackupAt changes only
        // after a backup has been written.
        return runCatching {
            val backupManager = component.backupManagerProvider.get()
            val flag = settings.backupFlag
            val limit = settings.backupLimit
            withContext(Dispatchers.IO) { backupManager.writeBackup(flag, limit) }
            component.settingsRepository().update { copy(lastBackupAt = System.currentTimeMillis()) }
        }.fold({ Result.success() }, { Result.failure() })
    }
}
