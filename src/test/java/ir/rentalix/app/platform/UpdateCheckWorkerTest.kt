package ir.rentalix.app.platform

import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.AppComponent
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Work

/** The update check the app schedules at its start, run against a phone without Bazaar. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    @Test
    fun scheduledCheckRunsAndRecordsNothingWithoutBazaar() {
        val work = WorkManager.getInstance(app)
        Work.await { work.getWorkInfosForUniqueWork("update-check-12h").get().isNotEmpty() }
        // Its 12-hour run waits for a network Robolectric doesn't report, so the same worker runs now.
        val run = OneTimeWorkRequest.Builder(UpdateCheckWorker::class.java).build()
        work.enqueue(run)
        Work.await { work.getWorkInfoById(run.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertEquals(0L, (app.generatedComponent() as AppComponent).settingsRepository().settingsFlow.value.lastUpdateCheck)
    }
}
