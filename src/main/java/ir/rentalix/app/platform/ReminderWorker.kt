/*
 * Runs once per thread, with the thread id in the "thread" input. It finds that thread's stored
 * reminder, reschedules it if the worker woke too early, and otherwise posts a notification when
 * posting is allowed. It then steps the repeat interval in the device time zone, and either saves
 * and schedules the next occurrence or removes the reminder. Every path returns success.
 */
package ir.rentalix.app.platform

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import ir.rentalix.app.R
import app.core.ChatActions
import app.filter.RepeatInterval
import app.filter.Reminder
import java.time.Instant
import java.time.ZoneId

// Shows a due reminder, then stores its next occurrence or removes it.
class ReminderWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val db = EntryPointAccessors.fromApplication(ctx, AppComponent::class.java)
        val thread = inputData.getLong("thread", -1)
        // A reminder deleted since it was scheduled leaves nothing to match, so the run ends
        // quietly.
        val reminder = db.appDataRepository().reminders.value.firstOrNull { it.threadId == thread } ?: return Result.success()
        val now = System.currentTimeMillis()
        // Woken more than a minute early: schedule again for the stored time.
        if (reminder.at > now + 60000) {
            ChatActions.scheduleReminder(ctx, reminder, ExistingWorkPolicy.REPLACE)
            return Result.success()
        }
        val notifier = db.notificationHelper()
        val notifierContext = notifier.context
        val note = reminder.note
        // When notifications cannot be posted, only the display is skipped; the schedule below
        // still advances.
        if (notifier.hasNotificationPermission()) {
            val strings = notifier.strings()
            val appSettings = db.settingsRepository().settingsFlow.value
            val name = reminder.displayName
            val text = if (note.isBlank()) strings.reminderDefaultText else note
            val builder = NotificationCompat.Builder(notifierContext, "reminders")
                .setSmallIcon(R.drawable.ic_stat_rentalix)
                .setContentTitle(if (strings.isPersian) "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc: " + name else "Reminder: " + name)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(notifier.createThreadIntent(reminder.threadId))
                .setAutoCancel(true)
                .setColor(-14783630)
            // Only one-off reminders get a snooze action, because repeating ones reschedule
            // themselves below.
            if (reminder.repeat == RepeatInterval.NONE) {
                builder.addAction(0, strings.snooze, notifier.createActionIntent("ir.rentalix.app.SNOOZE_REMINDER", reminder.threadId, 7, { putExtra("thread_id", reminder.threadId) }))
            }
            // Private visibility makes the lock screen show the generic public version instead of
            // the name and note.
            if (appSettings.privateNotifications) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                builder.setPublicVersion(
                    NotificationCompat.Builder(notifierContext, "reminders")
                        .setSmallIcon(R.drawable.ic_stat_rentalix)
                        .setContentTitle(strings.privateReminderTitle)
                        .setContentText(strings.privateReminderText)
                        .build()
                )
            }
            // The id is the thread id plus 800000, so a newer reminder for the same thread
            // replaces the one shown. A failed post is swallowed so that rescheduling still
            // happens.
            runCatching { NotificationManagerCompat.from(notifierContext).notify(reminder.threadId.toInt() + 800000, builder.build()) }
        }
        // ZonedDateTime arithmetic keeps the local clock time, so a daily 09:00 reminder stays at
        // 09:00 across daylight-saving changes. plusMonths clamps, so January 31 steps to the last
        // day of February.
        val zone = ZoneId.systemDefault()
        var next: Reminder? = reminder
        // Steps forward until the occurrence lies in the future; a one-off reminder has none.
        do {
            val current = next ?: break
            val dt = Instant.ofEpochMilli(current.at).atZone(zone)
            // Suppose a daily reminder set for 09:00 on day D runs at 10:00 on day D+2. It steps
            // to D+1 09:00 and D+2 09:00, both already past, then to D+3 09:00, where the loop
            // stops.
            val n = when (current.repeat) { RepeatInterval.NONE -> null; RepeatInterval.DAILY -> dt.plusDays(1); RepeatInterval.WEEKLY -> dt.plusWeeks(1); RepeatInterval.MONTHLY -> dt.plusMonths(1) }
            next = n?.toInstant()?.toEpochMilli()?.let { Reminder(current.threadId, current.address, current.displayName, it, current.note, current.repeat) }
        } while (next != null && next.at <= now)
        // The removal filters on the input thread id, which equals reminder.threadId because of
        // the lookup above.
        if (next != null) { db.appDataRepository().saveReminder(next); ChatActions.scheduleReminder(ctx, next, ExistingWorkPolicy.REPLACE) } else db.appDataRepository().remindersStore.update { reminders -> reminders.filter { it.threadId != thread } }
        return Result.success()
    }
}
