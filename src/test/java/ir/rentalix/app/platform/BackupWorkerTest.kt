/*
 * Checks two sides of the automatic backup under Robolectric. Turning it on in settings must leave
 * no unfinished "auto-backup" unique work while the app is unpaid. Running BackupWorker directly
 * must write one .pbk file with a .meta sidecar and stamp lastBackupAt. The second test inserts
 * and syncs a message before it enqueues the worker, because the sidecar's message count is
 * checked against that one message.
 */
package ir.rentalix.app.platform

import android.content.ContentValues
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.ChatActions
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** The automatic backup: not scheduled while unpaid (a Pro feature), and the worker writing one when due. */
@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so the WorkManager instance is looked up on each use rather than held in a field.
     */
    private val work get() = WorkManager.getInstance(app)

    @Test
    fun autoBackupIsNotScheduledWhileUnpaid() {
        app.contacts.update { copy(autoBackup = true) }
        ChatActions.scheduleAutoBackup(app, app.contacts.settingsFlow.value)
        // Finished work is filtered out, so only pending or running work would fail the check. An
        // empty list means no backup was queued.
        assertEquals(emptyList<WorkInfo>(), work.getWorkInfosForUniqueWork("auto-backup").get().filter { !it.state.isFinished })
    }

    @Test
    fun dueBackupIsWrittenWithItsSidecar() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hello"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        // The sync copies the provider row into the app's store, and the sidecar's expected count
        // of 1 matches that single message.
        runBlocking { app.messages.runSync() }
        val request = OneTimeWorkRequest.Builder(BackupWorker::class.java).build()
        work.enqueue(request)
        Work.await { work.getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        // single() fails if the worker wrote no .pbk file under Rentalix/Backups, or more than
        // one.
        val file = app.getExternalFilesDir(null)!!.resolve("Rentalix/Backups").listFiles { f -> f.name.endsWith(".pbk") }!!.single()
        assertEquals(1, JSONObject(file.resolveSibling(file.name + ".meta").readText()).getInt("messages"))
        assertEquals(true, app.contacts.settingsFlow.value.lastBackupAt > 0)
    }
}
