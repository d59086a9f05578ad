/*
 * Checks a send request and, if it passes, records a new campaign and starts the scheduler. The
 * checks run in a fixed order and the first failure stops the send: blank message, no recipients,
 * a schedule time that is not in the future, then a busy account. A busy account only raises the
 * sending flag and shows no snackbar. A request that passes becomes one entry with a pending item
 * per recipient. That entry is put at the head of the shared campaign list under its lock, then
 * the scheduler is started and the new id is passed to onSent.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ir.rentalix.domain.BulkCampaign as BackupEntry
import ir.rentalix.domain.BulkRecipient as BackupItem
import app.filter.BulkTemplate
import app.filter.SendStatus
import app.filter.WorkState
import app.core.BulkSendScheduler

class SendMessageAction(
    private val title: String,
    private val scope: CoroutineScope,
    private val account: SmsSettingsViewModel,
    private val onSent: (Long) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val strings: AppStrings,
    private val recipients: MutableState<List<BulkPick>>,
    private val scheduledTime: MutableState<Long?>,
    private val sending: MutableState<Boolean>,
    private val bodyInput: MutableState<String>,
    private val selectedTemplate: BulkTemplate?,
    private val useTemplate: MutableState<Boolean>,
    private val scheduleInput: MutableState<Long?>,
    private val sendCount: IntState,
) : () -> Unit {
    override fun invoke() {
        if (title.isBlank()) {
            scope.launch { snackbarHostState.showSnackbar(strings.emptyBodyError) }
            return
        }
        if (recipients.value.isEmpty()) {
            scope.launch { snackbarHostState.showSnackbar(strings.noRecipients) }
            return
        }
        val scheduledAt = scheduledTime.value
        // A time equal to now counts as past; a null time means send now and passes this check.
        if (scheduledAt != null && scheduledAt <= System.currentTimeMillis()) {
            scope.launch { snackbarHostState.showSnackbar(strings.pastTime) }
            return
        }
        if (!account.isIdle) {
            sending.value = true
            return
        }
        // Without a typed name, fall back to the template's text or the message's first line
        val typedBody = bodyInput.value.trim().ifBlank {
            // With the template off, only the first line of the message is used, cut to 30
            // characters: "Hello there\nsecond" gives "Hello there". lineSequence always yields at
            // least one line, so first() cannot throw.
            if (useTemplate.value) selectedTemplate?.body.orEmpty() else title.lineSequence()
                .first().take(30)
        }
        val messageBody = title.trim()
        // The schedule input is kept only when the template option is on; otherwise the entry
        // carries null.
        val finalSchedule = if (scheduleInput.value != null && useTemplate.value) scheduleInput.value else null
        val targets = recipients.value
        // The recipients card keeps the chosen SIM's subscription id; the campaign keeps its slot
        // (-1, the default SIM, when the card is gone).
        val threadSize = account.sims.simCards.value.firstOrNull { it.subscriptionId == sendCount.intValue }?.slotIndex ?: -1
        val scheduleTime = scheduledTime.value
        val now = System.currentTimeMillis()
        val items = targets.map { target ->
            BackupItem(
                number = target.address,
                label = target.name,
                firstName = target.first,
                lastName = target.last,
                status = SendStatus.PENDING,
                sentAt = 0L,
                deliveredAt = 0L,
                retries = 0
            )
        }
        // Past times were rejected above, so a future time gives SCHEDULED and no time gives
        // RUNNING; a time that passes between that check and this fresh now also gives RUNNING.
        val status = if (scheduleTime != null && scheduleTime > now) {
            WorkState.SCHEDULED
        } else {
            WorkState.RUNNING
        }
        val item = BackupEntry(
            id = 0L,
            name = typedBody,
            body = messageBody,
            steps = items,
            simSlot = threadSize,
            nextRunAt = scheduleTime ?: now,
            createdAt = now,
            state = status,
            templateId = finalSchedule,
            doneAt = 0L
        )
        val userData = account.userData
        // The id is assigned and the entry is prepended together under campaignLock, so two sends
        // that hold the lock cannot get the same id or lose each other's insert; the store's update
        // writes in the background, so the lock is not held while the save writes.
        val saved = synchronized(userData.campaignLock) {
            val inserted = item.copy(id = userData.nextId())
            val store = userData.bulkCampaignsStore
            store.update { listOf(inserted) + it }
            inserted
        }
        // A template used by the campaign counts one more use.
        if (finalSchedule != null) userData.bulkTemplatesStore.update(app.bridge.IdFilterFunction(10, finalSchedule) as (List<BulkTemplate>) -> List<BulkTemplate>)
        BulkSendScheduler.enqueueBulkSend(account.context)
        val campaignId = saved.id
        // The message checks scheduledTime again rather than status, so any non-null time reports
        // the campaign as scheduled.
        scope.launch {
            snackbarHostState.showSnackbar(
                if (scheduledTime.value != null) strings.campaignScheduled else strings.campaignStarted
            )
        }
        onSent(campaignId)
    }
}
