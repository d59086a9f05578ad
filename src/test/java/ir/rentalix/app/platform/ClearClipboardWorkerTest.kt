/*
 * Runs ClearClipboardWorker through WorkManager on a plain Application at SDK 35. It puts a
 * plain-text clip on the clipboard, enqueues the clear as unique REPLACE work with a 60-second
 * delay, waits for it to succeed, and checks that no primary clip is left.
 */
package ir.rentalix.app.platform

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Work

/** The clipboard clearing that follows a copied code, on the real WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ClearClipboardWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun clipIsClearedWhenTheDelayedWorkRuns() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("rentalix-code", "482913"))
        // Needed because application = Application::class skips the host app's onCreate, which is
        // where Work.install normally runs.
        Work.install(app)
        val work = WorkManager.getInstance(app)
        work.enqueueUniqueWork("clear-clipboard", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(ClearClipboardWorker::class.java).setInitialDelay(60, TimeUnit.SECONDS).build())
        Work.await { work.getWorkInfosForUniqueWork("clear-clipboard").get().any { it.state == WorkInfo.State.SUCCEEDED } }
        assertFalse(clipboard.hasPrimaryClip())
    }
}
