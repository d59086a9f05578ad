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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerForward
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.relocation.bringIntoView
import app.bridge.IdFilterFunction
import app.core.AppHelper
import app.core.BulkSendScheduler
import app.core.ChatActions
import app.core.PaymentManager
import app.core.WebPanelServer
import app.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import app.sms.StickerRepository
import app.filter.Beneficiary
import app.filter.BlockRuleType
import app.filter.Conversation
import app.filter.CustomCategory
import app.filter.FilterRule
import app.filter.Message
import app.filter.PaymentMethod
import app.filter.PhoneNumbers2
import app.filter.StarredMessage
import app.sms.ListFilterFunction
import app.filter.ConversationItem
import app.filter.SettingsState
import app.filter.StickerPack
import app.filter.WorkState
import androidx.compose.foundation.lazy.LazyListState
import app.ui.ConversationViewModel
import app.ui.MainViewModel
import app.ui.MessageDetailViewModel
import app.ui.MessagesViewModel2
import app.ui.BackupViewModel as FormViewModel
import app.ui.TransformedStateViewModel
import ir.rentalix.app.MessagesApplication
import ir.rentalix.app.platform.WebPanelService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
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
                // A bring-into-view responder passes the request on to its parent node with the
                // parent-side rect.
                val dgap = argument as DelegatableNode
                dgap.bringIntoView(receiver as () -> Rect?)
            }
            2 -> {
                val app = argument as MessagesApplication
                val settings = app.contacts
                // The settings snapshot is read once, so every later step in this case uses the
                // same value even if settings change in the meantime.
                val s = settings.settingsFlow.value

                val userData = app.threads
                userData.purgeTrashOlderThan(s, System.currentTimeMillis())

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
                // Screen state is left out, so a new selection is no change; each value reschedules
                // the automatic backup and the update check.
                app.contacts.settingsFlow.map { it.copy(selectedAddresses = emptySet(), activeDialog = null, activeSheet = null) }
                    .distinctUntilChanged()
                    .debounce(800L)
                    .collect { s -> ChatActions.scheduleAutoBackup(app, s); AppHelper.scheduleUpdateCheck(app, s) }
            }
            // A tap on the text field's cursor handle shows the selection toolbar.
            4 -> (receiver as PointerInputScope).detectTapGestures(
                onTap = { TextFieldSelectionManagerForward.showSelectionToolbar(argument) }
            )
            5 -> {
                val pending = argument as BroadcastReceiver.PendingResult
                // Because finish sits in finally, it runs whether the block returns, throws or is
                // cancelled.
                try {
                    (receiver as suspend () -> Unit).invoke()
                } finally { pending.finish() }
            }
            // A valid purchase turns Pro on and a refunded one off; an entitlement with neither
            // leaves it as it is.
            6 -> (receiver as PaymentManager).settings.update {
                (argument as PaymentMethod).let { copy(isPro = it.active || isPro && !it.revoked) }
            }
            7 -> {
                val id = argument as Long
                val component = (receiver as WebPanelServer).container as AppComponent
                // The thread is marked read first and only then its notification is cancelled.
                component.smsSyncManager().markThreadRead(id)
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
                    val state  = EntryPointAccessors.fromApplication(context, AppComponent::class.java).settingsRepository()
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
                // PopupLayout and the frame wait are internal to Compose UI, whose popup this loop
                // belongs to.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val focus = argument as androidx.compose.ui.window.PopupLayout
                // Each pass waits for the next frame, then the popup compares its saved screen
                // coordinates with its view's current ones and updates its bounds only when x or
                // y has moved.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                while (scope.isActive) {
                    androidx.compose.ui.platform.withInfiniteAnimationFrameNanos { }
                    focus.pollForLocationOnScreenChange()
                }
            }
            10 -> {
                (receiver as FormViewModel).userData.saveContactGroup(argument as CustomCategory)
            }
            11 -> {
                // Toggles the address in the selection: a selected one leaves it, another joins it.
                val address = argument as String
                (receiver as MainViewModel).settingsRepo.update {
                    copy(selectedAddresses = if (address in selectedAddresses) selectedAddresses - address else selectedAddresses + address)
                }
            }
            12 -> {
                val vm = argument as ConversationViewModel
                val count = vm.resolveSimIndex()
                // The SIM index from resolveSimIndex is stored in the view model's cursor holder.
                vm.cursorState.intValue = count
            }
            13 -> {
                // After a 400 ms pause, saves the field's text as the draft of the view model's
                // current thread.
                delay(400)
                val vm = receiver as ConversationViewModel
                vm.userData.setDraft(
                    (argument as TextFieldValue).text,
                    vm.threadId
                )
            }
            14 -> {
                (receiver as ConversationViewModel).messages.publishRecords(argument as List<Long>)
            }
            15 -> {
                val chatRow = argument as Message
                val vm = receiver as ConversationViewModel
                // Nothing is stored while the thread is not loaded. A starred message is unstarred
                // and any other one starred, in front of the list (ListFilterFunction mode 0).
                vm.thread.value?.let { msg ->
                    val star = vm.userData.starred.value.none { it.id == chatRow.id }
                    vm.userData.starredStore.update(
                        ListFilterFunction(0,
                            StarredMessage(
                                chatRow.id,
                                vm.threadId,
                                chatRow.address,
                                msg.displayName,
                                chatRow.body,
                                chatRow.timestamp,
                                msg.category
                            ), star
                        ) as (List<StarredMessage>) -> List<StarredMessage>
                    )
                }
            }
            16 -> {
                val sender = receiver as ConversationViewModel
                // The view model's thread goes to the recycle bin (as ChatSettingsWorker step 2
                // moves it); the callback runs after.
                sender.messages.processSelected(listOf(sender.threadId))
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
                (receiver as LazyListState).scrollToItem(
                    (argument as Ref.IntRef).element
                )
            }
            20 -> {
                // Adds a number block rule for the normalized address, and falls back to the raw
                // address when normalization returns an empty string.
                val chatRow = argument as Conversation
                (receiver as FormViewModel).userData.addBlockRule(
                    BlockRuleType.NUMBER,
                    PhoneNumbers2.normalize(chatRow.firstAddress()).ifEmpty { chatRow.firstAddress() }
                )
            }
            21 -> {
                (receiver as FormViewModel).userData.saveContactGroup(
                    argument as CustomCategory)
            }
            22 -> {
                // Undoes a move to the recycle bin: the moved messages go back to the SMS store and leave the trash list.
                val vm = receiver as MessagesViewModel2
                EntryPointAccessors.fromApplication(vm.context, AppComponent::class.java).smsSyncManager().restoreFromTrash(argument as List<ConversationItem>)
            }
            23  -> {
                (receiver as MainViewModel).settingsRepo.update(
                    argument as (SettingsState) -> SettingsState)
            }
            // The argument is a settings transform, handed to the repository's update just as in
            // the previous case.
            24 -> {
                (receiver as TransformedStateViewModel).settingsRepo.update(
                    argument as (SettingsState) -> SettingsState)
            }
            25 -> {
                val repo = receiver as StickerRepository
                // Sticker loading runs on the IO dispatcher, and this coroutine suspends until it
                // finishes.
                withContext(Dispatchers.IO) { repo.update((argument as StickerPack).id) }
            }
            26 -> {
                val userData = (receiver as FormViewModel).userData
                val message = argument as Message
                val text = message.address
                // The sender's address is normalized and blocked as a number, with the raw
                // address used when normalization returns an empty string.
                userData.addBlockRule(
                    BlockRuleType.NUMBER,
                    PhoneNumbers2.normalize(text).ifEmpty { text }
                )
                // After the rule is added, the message leaves the list of config messages.
                userData.configMessagesStore.update(IdFilterFunction(6, message.id) as (List<Message>) -> List<Message>)
            }
            27 -> {
                val userData = (receiver as FormViewModel).userData
                // Deleting forever: the given items leave the trash list.
                val items = argument as List<ConversationItem>
                userData.trashStore.update { trash -> trash.filter { it !in items } }
            }
            28 -> {
                val userData = (receiver as FormViewModel).userData
                // A new beneficiary (id 0) gets an id from userData; the saved one goes first and
                // replaces any with the same id.
                val b = argument as Beneficiary
                val saved = if (b.id == 0L) b.copy(id = userData.nextId()) else b
                userData.beneficiariesStore.update { list -> listOf(saved) + list.filter { it.id != saved.id } }
            }
            else -> {
                // Any index other than 0 to 28 lands here and unstars the message.
                val userData = (receiver as FormViewModel).userData
                userData.starredStore.update(ListFilterFunction(0, argument as StarredMessage, false) as (List<StarredMessage>) -> List<StarredMessage>)
            }
        }
    }
}
