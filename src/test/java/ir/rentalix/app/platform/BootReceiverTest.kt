package ir.rentalix.app.platform

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.ChatActions
import app.filter.Reminder
import app.filter.RepeatInterval
import ir.rentalix.app.MessagesApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Hosts
import testing.Work

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    /** After a reboot each stored reminder is queued again, in place of its old work. */
    @Test
    fun bootReschedulesStoredReminders() {
        val reminder = Reminder(7L, "09121234567", "Ali", System.currentTimeMillis() + 3_600_000, "Call back", RepeatInterval.NONE)
        app.threads.saveReminder(reminder)
        // The app's start queues stored reminders with KEEP, so this one's work stays whenever that runs.
        ChatActions.scheduleReminder(app, reminder, ExistingWorkPolicy.KEEP)
        val work = WorkManager.getInstance(app)
        val before = work.getWorkInfosForUniqueWork("reminder-7").get().single().id
        Hosts.deliver(app, Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        Work.await { work.getWorkInfosForUniqueWork("reminder-7").get().any { it.state == WorkInfo.State.ENQUEUED && it.id != before } }
    }
}
