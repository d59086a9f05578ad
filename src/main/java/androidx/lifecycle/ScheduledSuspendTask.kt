/*
 * Runs one of several coroutine bodies chosen by an integer case index, and is itself a suspend
 * function of CoroutineScope, so one class can be handed to launch-style builders. Each instance
 * holds a receiver and an argument whose types depend on the case, and invoke casts them before
 * calling into application, settings, repository and view-model code. The cases cover startup work
 * such as applying settings, rescheduling reminders and resuming bulk sends, UI helpers such as
 * per-frame position tracking and delayed state resets, and posting tasks to user-data queues. The
 * case index must match the objects supplied, and any index outside 0 to 28 falls to the last
 * branch.
 */
package androidx.lifecycle

import android.content.BroadcastReceiver
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import app.actions.ActionDispatcher
import app.analysis.UrlAnalysis
import app.sms.ListFilterFunction
import app.common.CoroutineUtils
import app.container.MappedFlow
import app.container.SettingsCollector
import app.core.ActionHandler
import app.core.AppHelper
import app.core.BulkSendScheduler
import app.core.ChatActions
import app.core.PaymentManager
import app.core.WebPanelServer
import app.data.BatchTask
import app.data.ReactionTask
import app.sms.StickerRepository
import app.filter.Beneficiary
import app.filter.BlockRuleType
import app.filter.Conversation
import app.filter.CustomCategory
import app.filter.FilterRule
import app.filter.Message
import app.filter.PaymentMethod
import app.filter.PhoneNumbers2
import app.filter.ReactionChoice
import app.filter.ReactionEntry
import app.filter.ScheduledMessage
import app.filter.SettingsState
import app.filter.StickerPack
import app.filter.WorkState
import app.action.DispatchLambda
import app.bridge.IdFilterFunction
import app.list.ScrollController
import app.popup.ScreenView
import app.runtime.DispatchTarget
import app.send.SendJob
import app.state.PressState
import app.ui.BeneficiaryTask
import app.ui.ContactsState
import app.ui.ConversationViewModel
import app.ui.MainViewModel
import app.ui.MessageDetailViewModel
import app.ui.MessageWriter
import app.ui.PreferencesViewModel
import app.ui.SettingsViewModel
import app.ui.TransformedStateViewModel
import app.ui.lazy.ServiceContext
import ir.rentalix.app.MessagesApplication
import ir.rentalix.app.platform.WebPanelService
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import androidx.work.ExistingWorkPolicy

// Coroutine bodies for several app and UI tasks, selected by caseIndex.
@Suppress("UNCHECKED_CAST")
@OptIn(FlowPreview::class, ExperimentalComposeApi::class)
internal class ScheduledSuspendTask(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds case 5, with the block as receiver and the pending broadcast result as argument, so
     * invoke can finish the broadcast once the block returns.
     */
    constructor(block: suspend () -> Unit, pendingResult: BroadcastReceiver.PendingResult) :
        this(5, block, pendingResult)

    /**
     * Leaves the receiver null, so it fits only cases that read just the argument, such as 0, 2,
     * 3, 9 and 12.
     */
    constructor(argument: Any?, caseIndex: Int) : this(caseIndex, null, argument)

    override suspend fun invoke(scope: CoroutineScope) {
        // Every branch casts receiver and argument without a check, so a caseIndex that does not
        // match the objects supplied fails with ClassCastException here rather than at
        // construction.
        when (caseIndex) {
            0 -> {
                // Runs the stored block with the caller's scope as its receiver, so anything it
                // launches through that receiver belongs to the same scope.
                val block = argument as suspend CoroutineScope.() -> Unit
                block.invoke(scope)
            }
            1 -> {
                val dgap = argument as DispatchTarget
                CoroutineUtils.ensureLoaded(receiver as ActionDispatcher, dgap)
            }
            2 -> {
                val app = argument as MessagesApplication
                val settings = app.contacts
                // The settings snapshot is read once, so every later step in this case uses the
                // same value even if settings change in the meantime.
                val s = settings.settingsFlow.value

                val userData = app.threads
                userData.updateTime(s.timeMode, System.currentTimeMillis())

                ChatActions.scheduleAutoBackup(app, s)
                AppHelper.scheduleUpdateCheck(app, s)

                val userData2 = app.threads
                // Every stored reminder is scheduled again; KEEP leaves one already pending as it
                // is.
                for (r in userData2.reminders.value) ChatActions.scheduleReminder(app, r, ExistingWorkPolicy.KEEP)

                val userData3 = app.threads
                val campaigns = userData3.bulkCampaigns.value
                // Bulk sending is enqueued at most once, and only when at least one campaign is
                // RUNNING or SCHEDULED; an empty campaign list enqueues nothing.
                val hasActive = campaigns.any { it.state == WorkState.RUNNING || it.state == WorkState.SCHEDULED }
                if (hasActive) BulkSendScheduler.enqueueBulkSend(app)
            }
            3 -> {
                val app = argument as MessagesApplication
                // Duplicate settings values are dropped, and a value reaches the collector only
                // after 800 ms without a newer one, so three changes 200 ms apart produce a single
                // collection 800 ms after the last. collect keeps suspending while the flow emits,
                // so this coroutine lasts until its scope is cancelled.
                MappedFlow(app.contacts.settingsFlow, 0)
                    .distinctUntilChanged()
                    .debounce(800L)
                    .collect(SettingsCollector(scope, app))
            }
            4 -> UrlAnalysis.runIn(
                receiver as ServiceContext,
                handler = DispatchLambda(argument as PressState, 1)
            )
            5 -> {
                val pending = argument as BroadcastReceiver.PendingResult
                // Because finish sits in finally, it runs whether the block returns, throws or is
                // cancelled.
                try {
                    (receiver as suspend () -> Unit).invoke()
                } finally { pending.finish() }
            }
            6 -> (receiver as PaymentManager).settings.dispatch(
                ListFilterFunction(19, argument as PaymentMethod)
            )
            7 -> {
                val id = argument as Long
                val component = (receiver as WebPanelServer).component
                // The id is enqueued in the message repository first and only then its
                // notification is cancelled.
                component.messageRepository().enqueue(id)
                component.notificationHelper().cancelMessageNotification(id)
            }
            8 -> {
                // Stops the service once no activity was seen for the configured idle minutes.
                delay(60_000)
                // The first check comes after a one-minute delay, and each pass re-reads
                // idleMinutes, so a changed setting takes effect on the next minute; zero or a
                // negative value skips the stop check.
                while (true) {
                    val context = (receiver as WebPanelService).applicationContext
                    val state  = CoroutineUtils.appComponent(context).settingsRepository()
                    val idle   = state.settingsFlow.value.idleMinutes
                    if (idle > 0) {
                        val app       = argument as WebPanelServer
                        val deviceKeepalive = app.lastActive
                        val store = app.sessionStore
                        // The session map is read under the store's lock, and with no sessions the
                        // cookie time is 0, so only the device keepalive counts.
                        val cookieKeepalive = synchronized(store) {
                            store.values.maxOfOrNull { it.lastSeen } ?: 0L
                        }
                        val lastSeen  = maxOf(deviceKeepalive, cookieKeepalive)
                        // With idle 5 the limit is 300000 ms, and if the newer of the two
                        // timestamps is 301000 ms old the service stops and the loop ends. The
                        // Long literal keeps the product in Long arithmetic.
                        if (System.currentTimeMillis() - lastSeen > idle * 60_000L) {
                            (receiver as WebPanelService).stopSelf()
                            return
                        }
                    }
                    delay(60_000)
                }
            }
            9 -> {
                val focus = argument as ScreenView
                // Each pass waits for the next frame and compares the saved screen coordinates
                // with the view's current ones. getLocationOnScreen overwrites the same array, so
                // lastPosition holds the newest position for the next frame, and update runs only
                // when x or y has moved.
                while (scope.isActive) {
                    if (coroutineContext[InfiniteAnimationPolicy] != null) throw ClassCastException()
                    coroutineContext.monotonicFrameClock.withFrameNanos { }
                    val lastPos = focus.lastPosition
                    val x = lastPos[0]; val y = lastPos[1]
                    focus.view.getLocationOnScreen(lastPos)
                    if (x != lastPos[0] || y != lastPos[1]) focus.update()
                }
            }
            10 -> {
                (receiver as SettingsViewModel).userData.saveContactGroup(argument as CustomCategory)
            }
            11 -> {
                (receiver as SettingsViewModel).settingsRepo.dispatch(
                    ActionHandler(argument as String, 2)
                )
            }
            12 -> {
                val vm = argument as ConversationViewModel
                val count = vm.getSims()
                // The SIM count from getSims is stored in the view model's sims holder.
                vm.sims.set(count)
            }
            13 -> {
                // After a 400 ms pause, sends to the job's address id within the view model's
                // current thread.
                delay(400)
                val vm = receiver as ConversationViewModel
                vm.userData.sendMessage(
                    (argument as SendJob).address.id,
                    vm.threadId
                )
            }
            14 -> {
                (receiver as ConversationViewModel).messages.sendAll(argument as List<Message>)
            }
            15 -> {
                val chatRow = argument as ReactionChoice
                val vm = receiver as ConversationViewModel
                // Nothing is posted when no message is selected. The task carries the negation of
                // the choice's selected flag, so a selected choice posts false and an unselected
                // one posts true.
                vm.selectedMessage.value?.let { msg ->
                    vm.userData.reactionTasks.post(
                        ReactionTask(
                            0,
                            ReactionEntry(
                                chatRow.packId,
                                vm.threadId,
                                chatRow.messageId,
                                msg.senderId,
                                chatRow.emoji,
                                chatRow.name,
                                msg.timestamp
                            ),
                            !chatRow.selected
                        )
                    )
                }
            }
            16 -> {
                val sender = receiver as MessageWriter
                // Only scheduled messages for this writer's thread are deleted, and the delete
                // call is skipped when none match; the callback runs in both cases, after any
                // deletion.
                val pending = sender.userData.scheduledMessages.value.filter { it.threadId == sender.threadId }
                if (pending.isNotEmpty()) sender.messages.delete(pending)
                (argument as () -> Unit).invoke()
            }
            17  -> {
                // After 350 ms the string state is set to empty and the integer state is set to 1.
                delay(350)
                (receiver as MutableState<String>).value = ""
                (argument as MutableState<Int>).value = 1
            }
            18 -> {
                (receiver as MessageDetailViewModel).userData.saveFilterRule(argument as FilterRule)
            }
            19 -> {
                (receiver as ScrollController).scrollToItem(
                    (argument as Ref.IntRef).element
                )
            }
            20 -> {
                // Adds a number block rule for the normalized thread id, and falls back to the raw
                // thread id when normalization returns an empty string.
                val chatRow = argument as Conversation
                (receiver as ContactsState).userData.add(
                    BlockRuleType.NUMBER,
                    PhoneNumbers2.normalize(chatRow.threadId).ifEmpty { chatRow.threadId }
                )
            }
            21 -> {
                (receiver as ContactsState).userData.saveContactGroup(
                    argument as CustomCategory)
            }
            22 -> {
                (receiver as ContactsState).messages.delete(
                    argument as List<ScheduledMessage>
                )
            }
            23  -> {
                (receiver as PreferencesViewModel).settingsRepo.dispatch(
                    argument as (SettingsState) -> SettingsState)
            }
            // The argument is a settings transform, handed to the repository's dispatch just as in
            // the previous case.
            24 -> {
                (receiver as TransformedStateViewModel).settingsRepo.dispatch(
                    argument as (SettingsState) -> SettingsState)
            }
            25 -> {
                val repo = receiver as StickerRepository
                // Sticker loading runs on the IO dispatcher, and this coroutine suspends until it
                // finishes.
                withContext(Dispatchers.IO) { repo.update((argument as StickerPack).id) }
            }
            26 -> {
                val userData = (receiver as MainViewModel).userData
                val message = argument as Message
                val text = message.text
                // The message text, not a sender field, is normalized and blocked as a number,
                // with the raw text used when normalization returns an empty string.
                userData.add(
                    BlockRuleType.NUMBER,
                    PhoneNumbers2.normalize(text).ifEmpty { text }
                )
                // After the rule is added, a block task built from the message id is posted.
                userData.blockTasks.post(IdFilterFunction(6, message.id))
            }
            27 -> {
                val userData = (receiver as MainViewModel).userData
                userData.batchTasks.post(BatchTask(2, argument as List<Any>))
            }
            28 -> {
                val userData = (receiver as MainViewModel).userData
                // The beneficiary task receives userData itself along with the beneficiary.
                userData.beneficiaryTasks.post(BeneficiaryTask(4, argument as Beneficiary, userData))
            }
            else -> {
                // Any index other than 0 to 28 lands here and posts the reaction entry with false.
                val userData = (receiver as MainViewModel).userData
                userData.reactionTasks.post(ReactionTask(0, argument as ReactionEntry, false))
            }
        }
    }
}
