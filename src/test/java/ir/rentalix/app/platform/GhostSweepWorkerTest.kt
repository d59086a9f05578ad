/*
 * Exercises one run of the ghost sweep on a single thread. Two received messages of different ages
 * are synced, a notification is shown for the older one, and ghost mode is stored for the address.
 * After GhostSweepWorker runs, only the older message is gone, that thread's notification is
 * cancelled, and exactly one "ghost-sweep" unique work is ENQUEUED.
 */
package ir.rentalix.app.platform

import android.Manifest
import android.app.NotificationManager
import android.content.ContentValues
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** The ghost sweep worker: a ghost thread's expired message goes with its notification, and the next sweep is queued. */
@RunWith(RobolectricTestRunner::class)
class GhostSweepWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    @Test
    fun sweepDeletesExpiredMessageCancelsItsNotificationAndQueuesTheNext() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        val now = System.currentTimeMillis()
        // Ages are minutes before now, so the two messages are dated 10 and 2 minutes in the past.
        for ((body, age) in listOf("gone" to 10, "still here" to 2)) app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", body); put("date", now - age * 60_000L); put("type", 1); put("read", 1)
        })
        runBlocking { app.messages.runSync() }
        val m = app.messages.getMessages().first { it.body == "gone" }
        app.notifier.showMessageNotification(m.threadId, m.address, "Ali", m.body, m.timestamp, false, false, m.id, false, listOf(m), true)
        val shown = app.getSystemService(NotificationManager::class.java)!!
        // Notifications are keyed by the thread id as an Int, so this count before and after the
        // sweep shows whether the sweep cancelled it.
        assertEquals(1, shown.activeNotifications.count { it.id == m.threadId.toInt() })
        app.threads.ghostModeStore.update { listOf("09121111111" to 5) }
        // The store update lands asynchronously. Waiting until ghostModes is non-empty keeps the
        // worker from running before the setting is visible.
        Work.await { app.threads.ghostModes.value.isNotEmpty() }
        val work = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(GhostSweepWorker::class.java).build()
        work.enqueue(request)
        Work.await { work.getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        // Only the younger message remains after the sweep.
        assertEquals(listOf("still here"), app.messages.getMessages().map { it.body })
        assertEquals(0, shown.activeNotifications.count { it.id == m.threadId.toInt() })
        // single() also checks that exactly one next sweep is queued, not several.
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("ghost-sweep").get().single().state)
    }
}
