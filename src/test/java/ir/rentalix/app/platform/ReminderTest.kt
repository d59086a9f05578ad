/*
 * Saves a reminder due 30 seconds ahead to the threads store, schedules it through ChatActions
 * with REPLACE, and waits for notification 800042 to appear. Two outcomes are then checked. A
 * one-off reminder snoozed from its single action is stored again and queued as "reminder-42". A
 * DAILY reminder keeps one stored entry, with its time moved 86 400 000 ms later.
 */
package ir.rentalix.app.platform

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.ChatActions
import app.filter.Reminder
import app.filter.RepeatInterval
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Work

/** A thread reminder: scheduled, shown when due, snoozed from its notification, and a daily one moved a day on. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val work get() = WorkManager.getInstance(app)
    private fun remind(repeat: RepeatInterval): Reminder {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reminder = Reminder(42L, "09121234567", "Ali", System.currentTimeMillis() + 30_000, "Call back", repeat)
        app.threads.saveReminder(reminder)
        ChatActions.scheduleReminder(app, reminder, ExistingWorkPolicy.REPLACE)
        // Polls until the reminder's notification is posted, which is what shows it came due.
        Work.await { app.getSystemService(NotificationManager::class.java)!!.activeNotifications.any { it.id == 800042 } }
        return reminder
    }

    @Test
    fun dueReminderIsShownAndSnoozedFromItsAction() {
        remind(RepeatInterval.NONE)
        val shown = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.single { it.id == 800042 }
        // The reminder's note is the notification's body text.
        assertEquals("Call back", shown.notification.extras.getString("android.text"))
        // single() fails unless the notification carries exactly one action.
        shown.notification.actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The snooze saves the reminder again, then schedules it.
        Work.await { app.threads.reminders.value.isNotEmpty() && work.getWorkInfosForUniqueWork("reminder-42").get().any { it.state == WorkInfo.State.ENQUEUED } }
    }

    @Test
    fun dailyReminderMovesOnADay() {
        val first = remind(RepeatInterval.DAILY)
        // single() also shows that the daily reminder is updated in place rather than stored
        // twice.
        Work.await { app.threads.reminders.value.single().at == first.at + 86_400_000L }
    }
}
