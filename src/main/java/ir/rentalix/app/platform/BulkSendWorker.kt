/*
 * Runs bulk SMS campaigns in the background, one message at a time, under a lock shared with
 * BulkSendScheduler so only one send loop runs at once. Each pass of the loop snapshots the
 * campaign list and marks finished campaigns done. It then asks BulkPlanner for each campaign's
 * next step and sends the first due message. When nothing is due, short waits are slept through in
 * place, while long waits post a waiting notice and schedule a later run. The worker promotes
 * itself to foreground once, through the progress notification with id 950_000, and the succeeded
 * field records whether that worked.
 */
package ir.rentalix.app.platform

import android.content.Context
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.core.BulkSendScheduler
import app.di.AppComponent
import app.sms.ConversationIndex
import app.sms.findIndexOrLoad
import app.sms.measureSms
import ir.rentalix.app.R
import ir.rentalix.domain.BulkCampaign
import ir.rentalix.domain.BulkPlanner
import app.filter.BulkSettings
import app.filter.SendAction
import app.filter.SendStatus
import app.filter.WaitAction
import app.filter.WorkState
import kotlin.math.max
import kotlin.random.Random
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class BulkSendWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Becomes true only after setForeground succeeds. It stops later calls from trying again, and
     * it turns off the eight-minute hand-over in the loop.
     */
    private var succeeded: Boolean = false

    override suspend fun doWork(): Result {
        // Holding the scheduler's lock for the whole loop means a second worker waits here until
        // the first one returns.
        BulkSendScheduler.lock.withLock {
            return runSendLoop()
        }
    }

    private suspend fun runSendLoop(): Result {
        val container = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val settings = container.appDataRepository()
        val storage = container.notificationHelper()
        val conversations = container.conversationIndexProvider.get() as ConversationIndex
        // Reads the SIM cards if none are known, so sendSms finds each campaign's slot.
        conversations.findIndexOrLoad(0)
        // Used only by the eight-minute hand-over check after each send.
        val begunAt = System.currentTimeMillis()
        while (true) {
            val campaigns = settings.bulkCampaigns
            val allCampaigns = campaigns.value
            val state = container.settingsRepository().settingsFlow.value
            val bulk = BulkSettings(state.dailyLimit, state.gapSeconds, state.daytimeOnly)
            val moment = System.currentTimeMillis()
            // Sorting by id means the lowest-id campaign with a due step is sent first on every
            // pass.
            val live = allCampaigns
                .filter { it.state == WorkState.RUNNING || it.state == WorkState.SCHEDULED }
                .sortedWith(compareBy { it.id })
            // A live campaign with nothing pending is marked done here. If getBulkCampaign
            // returns null, the campaign is skipped and no notification is shown.
            live.filter { it.pendingCount == 0 }.forEach { done ->
                val completed = settings.getBulkCampaign(done.id) { it.copy(state = WorkState.DONE, doneAt = moment, resumeAt = null) } ?: return@forEach
                storage.showBulkNotification(completed)
            }
            val working = live.filter { it.pendingCount > 0 }
            // The planner gets every campaign, not just the live ones, along with the current
            // limits and the time of this pass.
            val decisions = working.map { next -> next to BulkPlanner.nextStep(next, allCampaigns, bulk, moment) }

            // Only the first Send decision is acted on, so each pass of the loop sends at most one
            // message.
            val due = decisions.firstNotNullOfOrNull { (entry, decision) -> (decision as? SendAction)?.let { entry to it } }
            if (due != null) {
                val (startedRun, action) = due
                sendStep(startedRun, action.index)
                // Gap between messages varies between 75% and 150% of the configured gap.
                val wiggle = 0.75 + Random.nextDouble().coerceIn(0.0, 1.0) * 0.75
                delay((bulk.gapSeconds * 1000L * wiggle).toLong())

                // Without foreground status the run hands over to a fresh one after eight minutes.
                if (!succeeded && System.currentTimeMillis() - begunAt > 480_000L) {
                    // The loop gives up its turn only after enqueuing a replacement run, so the
                    // remaining sends continue in that run.
                    BulkSendScheduler.enqueueBulkSendAt(0L, applicationContext)
                    return Result.success()
                }
                continue
            }

            // Decisions that are neither Send nor Wait are dropped, so such campaigns hold the
            // worker neither awake nor asleep.
            val waits = decisions
                .mapNotNull { (entry, decision) -> (decision as? WaitAction)?.let { entry to it } }
            if (waits.isEmpty()) {
                // Comparing by identity tells whether the campaign list changed during this pass.
                // If it did not, the progress notification is cleared and the worker ends. If it
                // did, the loop runs again on the new list.
                if (campaigns.value === allCampaigns) {
                    NotificationManagerCompat.from(storage.context).cancel(950_000)
                    return Result.success()
                }
                continue
            }

            // A wait counts as urgent when the daily limit was hit or the resume time is more than
            // 90 seconds away. Shorter waits get no notice.
            val urgent = waits.filter { (_, wait) -> wait.limitReached || wait.at - moment > 90_000L }
            urgent.forEach { (interrupted, wait) ->
                if (interrupted.sentCount <= 0) return@forEach
                val at = wait.at
                val limitReached = wait.limitReached
                val context = storage.context
                val campaignId = interrupted.id
                if (!storage.hasNotificationPermission()) return@forEach
                val strings = storage.strings()
                val fa = strings.isFarsi
                val text = if (limitReached) {
                    val sent = interrupted.sentCount
                    val left = interrupted.pendingCount
                    val time = storage.formatTime(at)
                    if (fa) "$sent پیام ارسال شد. $left پیام مانده $time ادامه پیدا می\u200cکند." else "$sent sent. The $left left go on $time."
                } else {
                    val left = interrupted.pendingCount
                    val time = storage.formatTime(at)
                    if (fa) "$left پیام مانده $time ارسال می\u200cشود." else "The $left left go out $time."
                }
                // Both the Farsi and English texts go through storage.localizeDigits before they are
                // shown.
                val body = storage.localizeDigits(text)
                val title = if (limitReached) {
                    strings.dailyLimitTitle
                } else if (fa) {
                    "«${interrupted.name}» منتظر است"
                } else {
                    "“${interrupted.name}” is waiting"
                }
                val waiting = NotificationCompat.Builder(context, "bulk")
                    .setSmallIcon(R.drawable.ic_stat_rentalix)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setOnlyAlertOnce(true)
                    .setSilent(true)
                    .setContentIntent(storage.createBulkActivityIntent(campaignId))
                    .setAutoCancel(true)
                    .setColor(0xFF1E6B72.toInt())
                    .build()
                runCatching {
                    // The id depends on the campaign, from 950_001 to 960_000, and never equals
                    // the progress id 950_000. For example, campaign 12345 gets 2345 + 950_001 =
                    // 952_346.
                    NotificationManagerCompat.from(context).notify((campaignId % 10000).toInt() + 950_001, waiting)
                }
            }

            // The worker wakes for the earliest wait among all campaigns.
            val wakeAt = waits.minOf { (_, wait) -> wait.at }
            val untilWake = wakeAt - moment
            if (untilWake <= 90_000L) {
                // Waits of 90 seconds or less are slept through in this run, for at least one
                // second. For example, a wait of 300 ms becomes a 1,000 ms delay.
                delay(max(untilWake, 1_000L))
                continue
            }

            // Longer waits are handed to a new scheduled run at wakeAt. This run ends only if the
            // list is still the same snapshot.
            BulkSendScheduler.enqueueBulkSendAt(wakeAt, applicationContext)
            if (campaigns.value === allCampaigns) {
                NotificationManagerCompat.from(storage.context).cancel(950_000)
                return Result.success()
            }
        }
    }

    private suspend fun sendStep(campaign: BulkCampaign, index: Int) {
        val container = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val settings = container.appDataRepository()
        val step = campaign.steps[index]
        // Reads the latest stored copy of the campaign, a SCHEDULED one switched to RUNNING as the
        // planner found its start passed. A null result means it no longer exists.
        val fresh = settings.getBulkCampaign(campaign.id) { if (it.state == WorkState.SCHEDULED) it.copy(state = WorkState.RUNNING) else it } ?: return
        // These checks skip the send if the campaign was paused or stopped, or the step is no
        // longer pending since the snapshot was taken.
        if (fresh.state != WorkState.RUNNING) return
        if (fresh.steps.getOrNull(index)?.status != SendStatus.PENDING) return
        showBulkNotification(fresh)

        val now = System.currentTimeMillis()
        // Counting a message as at least one part keeps an empty text from being recorded as zero
        // parts.
        val parts = measureSms(fresh.messageFor(step)).partCount.coerceAtLeast(1)
        // Any exception from the dispatcher is caught, and the step is recorded as FAILED instead
        // of failing the worker. A send once begun ends and is recorded even if this run is
        // stopped meanwhile (a new run replacing it).
        val result = runCatching {
            withContext(NonCancellable) { container.smsSyncManager().sendSms(step.number, fresh.messageFor(step), fresh.simSlot) }
        }

        // On failure, sentAt is stored as 0 and the step is not retried by this method.
        val after = settings.getBulkCampaign(campaign.id) { current ->
            val done = if (result.isSuccess) SendStatus.SENT else SendStatus.FAILED
            val changed = current.steps.toMutableList().apply { set(
                index,
                current.steps[index].copy(
                    status = done,
                    sentAt = if (result.isSuccess) now else 0L,
                    parts = parts,
                    id = result.getOrNull() ?: 0L,
                )
            ) }
            current.copy(steps = changed)
        } ?: return
        val boundary = after.nextRunAt
        // When the campaign's sent count is exactly one after this step, its nextRunAt is removed
        // from scheduledStarts.
        if (boundary != null && after.sentCount == 1) settings.scheduledStarts.update { it - boundary }

        // Of the advanced state, only DONE is written back here.
        val stillRunning = BulkPlanner.advance(after, System.currentTimeMillis())
        if (stillRunning.state === WorkState.DONE) {
            settings.getBulkCampaign(campaign.id) { it.copy(state = WorkState.DONE, doneAt = System.currentTimeMillis(), resumeAt = null) }
            // The per-campaign notification is cancelled before storage shows the completed state.
            container.notificationHelper().cancelBulkNotification(campaign.id)
            container.notificationHelper().showBulkNotification(stillRunning)
            return
        }
        showBulkNotification(after)
    }

    private suspend fun showBulkNotification(campaign: BulkCampaign) {
        val container = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val storage = container.notificationHelper()
        val campaignId = campaign.id
        val strings = storage.strings()
        val fa = strings.isFarsi
        val steps = campaign.steps
        // The first pending step in list order is shown as the next recipient.
        val upNext = steps.firstOrNull { it.status === SendStatus.PENDING }

        val name = if (fa) "«${campaign.name}»" else "“${campaign.name}”"
        val sending = if (fa) "در حال ارسال $name" else "Sending $name"
        val sentSoFar = campaign.sentCount
        val total = steps.size
        // A null or blank label falls back to the phone number. Without a pending step, next is
        // null and no suffix is added.
        val next = upNext?.let { pending -> pending.label?.takeIf { it.isNotBlank() } ?: pending.number }
        // For example, the text reads "3 of 10 · next: " followed by the label of the first
        // pending step.
        var line = if (fa) "$sentSoFar از $total" else "$sentSoFar of $total"
        if (next != null) line += if (fa) " · بعدی: $next" else " · next: $next"

        val notification = NotificationCompat.Builder(storage.context, "bulk")
            .setSmallIcon(R.drawable.ic_stat_rentalix)
            .setContentTitle(sending)
            .setContentText(storage.localizeDigits(line))
            .setProgress(steps.size, campaign.sentCount, false)
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setContentIntent(storage.createBulkActivityIntent(campaignId))
            .addAction(0, strings.pauseLabel, storage.createBulkIntent(1, campaignId, "ir.rentalix.app.BULK_PAUSE"))
            .addAction(0, strings.cancelLabel, storage.createBulkIntent(2, campaignId, "ir.rentalix.app.BULK_CANCEL"))
            .setColor(0xFF1E6B72.toInt())
            .build() ?: return

        // The foreground call is made once per worker. If it throws, succeeded stays false and the
        // next notification tries again.
        if (!succeeded) {
            succeeded = runCatching {
                val ongoing = ForegroundInfo(
                    950_000,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
                setForeground(ongoing)
                true
            }.getOrDefault(false)
        }

        // Posting under the same id 950_000 as the foreground info updates the notification in
        // place instead of adding another one.
        if (!storage.hasNotificationPermission()) return
        runCatching {
            val manager = NotificationManagerCompat.from(storage.context)
            manager.notify(950_000, notification)
        }
    }

}
