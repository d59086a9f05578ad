/*
 * Runs one of nearly thirty suspend actions chosen by an integer id, using three untyped slots
 * plus the value handed to run as the action's inputs. A caller builds a SuspendTask with the id
 * and the slots, then calls run from a coroutine; run dispatches to a private helper that casts
 * the slots to the types that action needs. The actions cover snackbar feedback, list scrolling,
 * repository updates, flow collection and forwarding, a location request, worker start-up and a
 * shared network-callback registration. The slots are public mutable fields, so run uses whatever
 * values they hold when it reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
import androidx.work.Constraints
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.SharedNetworkCallback
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec
import app.core.ServiceHelper
import app.di.AppComponent
import app.filter.BlockRuleType
import app.filter.ContactEntry
import app.filter.ContactKey
import app.filter.Conversation
import app.filter.FilterRule
import app.filter.SettingsState
import app.filter.SimMode
import app.sms.CombinedFlow
import app.sms.ContactOpened
import app.ui.AppStrings
import app.ui.UpdateViewModel
import app.ui.ConversationViewModel
import app.ui.HomeViewModel
import app.ui.MessageDetailViewModel
import app.ui.MessageListItem
import app.ui.RequestCallback
import app.ui.RulesViewModel
import app.ui.SuspendBlock
import app.ui.WebPanelViewModel
import ir.rentalix.app.MessagesApplication
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend actions used by several screens. [switchId] selects the action that
 * [run] executes; [run] receives the receiver of the action (a coroutine scope,
 * a producer or a state scope) where the action needs one.
 */
@Suppress("UNCHECKED_CAST")
internal class SuspendTask(
    private val switchId: Int,
    @JvmField
    var receiver: Any?,
    @JvmField
    var firstArg: Any?,
    @JvmField
    var secondArg: Any?,
) {
    /**
     * Negative ids and ids above 28 both reach runWorkerTicker through else. Each branch casts
     * receiver, firstArg and secondArg to its own expected types, so a task built with slots in
     * the wrong order fails with ClassCastException when run is called.
     */
    suspend fun run(input: Any?): Any? = when (switchId) {
        0 -> runOpen(input)
        1 -> runCollect(input)
        2 -> runReload(input)
        3 -> runRetry(input)
        4 -> runLocation(input)
        5 -> runSyncWorker(input)
        6 -> runSafe(input)
        7 -> runCopyCounter(input)
        8 -> runScroll(input)
        9 -> runFocus(input)
        10 -> runCopy(input)
        11 -> runHeader(input)
        12 -> runDraft(input)
        13 -> runFilter(input)
        14 -> runRule(input)
        15 -> runFilterSet(input)
        16 -> runPrefs(input)
        17 -> runStatus(input)
        18 -> runWeb(input)
        19 -> runWorkLoop(input)
        20 -> runStartWork(input)
        21 -> runFlow(input)
        22 -> runState(input)
        23 -> runCombine(input)
        24 -> runTab(input)
        25 -> runTabRetry(input)
        26 -> registerNetworkConstraint(input)
        27 -> runSpecs(input)
        28 -> observeState(input)
        else -> runWorkerTicker(input)
    }

    private suspend fun runOpen(input: Any?): Any? {
        val scope = input as CoroutineScope
        // Delegates entirely to c on firstArg, passing the scope given to run and secondArg;
        // whatever that call returns becomes the result of run.
        return (firstArg as b1.o2).c(scope, secondArg as b1.h1_2)
    }

    private suspend fun runCollect(input: Any?): Any? {
        val scope = input as ProduceStateScope<Any?>
        val flow = secondArg as Flow<Any?>
        val context = firstArg as CoroutineContext
        // An empty context requests no change, so the flow is collected in the caller's context;
        // any other context is switched to through withContext before collecting.
        if (context == EmptyCoroutineContext) {
            flow.collect { scope.value = it }
        } else {
            withContext(context) { flow.collect { scope.value = it } }
        }
        return Unit
    }

    private suspend fun runReload(input: Any?): Any? {
        val node = receiver as h0.f_2
        val modifier = node.r
        val rectProvider = h0.d_2(node, firstArg as l2.g1_2, secondArg as f2.d_2)
        // The provider is evaluated once up front; a null rectangle, or M0 returning true for it,
        // makes the call return at once without suspending or queuing anything.
        val rect = rectProvider.invoke() as Rect?
        if (rect != null && !modifier.M0(rect, modifier.y)) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val request = y.w_2(rectProvider, continuation)
                val queue = modifier.u
                val requests = queue.a
                // The area is read again inside the suspension; if it has become null, the
                // continuation resumes immediately and no request is queued.
                val current = rectProvider.invoke() as Rect?
                if (current == null) {
                    continuation.resume(Unit)
                } else {
                    // Registered before insertion, so cancelling the waiting coroutine hands both
                    // the queue and this request to the callback.
                    continuation.invokeOnCancellation(RequestCallback(27, queue, request))
                    val range = 0 until requests.f
                    val first = range.first
                    var index = range.last
                    // Walk the queued requests from the newest one; the new request goes
                    // right after the first one whose area contains it, else to the front.
                    run insert@{
                        if (first <= index) {
                            while (true) {
                                val other = (requests.d[index] as y.w_2).a.invoke() as Rect?
                                if (other != null) {
                                    val intersection = current.e(other)
                                    // An intersection equal to the new area means the new area
                                    // lies inside the queued one, so the new request goes right
                                    // after it and the walk ends. Example: a new area 10,10–20,20
                                    // inside a queued 0,0–50,50 at index 2 is inserted at index 3.
                                    if (intersection == current) {
                                        requests.a(index + 1, request)
                                        return@insert
                                    }
                                    if (intersection != other) {
                                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                        var i = requests.f - 1
                                        if (index <= i) {
                                            while (true) {
                                                (requests.d[i] as y.w_2).b.n(cause)
                                                if (i == index) {
                                                    break
                                                }
                                                i--
                                            }
                                        }
                                    }
                                }
                                // The walk stops after visiting the oldest entry at first; only
                                // then does control fall through to the front insertion.
                                if (index == first) {
                                    break
                                }
                                index--
                            }
                        }
                        requests.a(0, request)
                    }
                    // N0 runs on modifier only while its z flag is false, so queuing more requests
                    // while z is true does not call it again.
                    if (!modifier.z) {
                        modifier.N0()
                    }
                }
            }
        }
        return Unit
    }

    private suspend fun runRetry(input: Any?): Any? {
        val app = secondArg as MessagesApplication
        // Failures are swallowed; the outcome of the attempt is not used.
        runCatching {
            // Loading happens before publishing, so a failed load leaves the publisher untouched.
            val publisher = app.conversationPublisher()
            val conversations = app.messages.loadConversations()
            publisher.publish(conversations)
        }
        return Unit
    }

    private suspend fun runLocation(input: Any?): Any? {
        val manager = receiver as LocationManager
        val provider = firstArg as String
        val context = secondArg as Context
        // The result is whatever location the platform callback delivers, passed to resume
        // unchanged, so it may be null.
        return suspendCancellableCoroutineLocation(manager, provider, context)
    }

    private suspend inline fun suspendCancellableCoroutineLocation(
        manager: LocationManager,
        provider: String,
        context: Context,
    ): Location? = suspendCancellableCoroutine { continuation ->
        val cancellationSignal = CancellationSignal()
        // Cancelling the coroutine cancels the signal passed to the platform request; the callback
        // runs on the context's main executor. getCurrentLocation with an Executor needs API 30 or
        // higher.
        continuation.invokeOnCancellation { cancellationSignal.cancel() }
        manager.getCurrentLocation(
            provider,
            cancellationSignal,
            context.mainExecutor,
        ) { location -> continuation.resume(location) }
    }

    private suspend fun runSyncWorker(input: Any?): Any? {
        val component = receiver as AppComponent
        val settings = component.settingsRepository().settingsFlow.value
        // Example: simMode ENABLED gives mode 1, any other value gives 0; the setting is read once
        // from the current snapshot, not observed.
        val mode = if (settings.simMode == SimMode.ENABLED) 1 else 0
        // The single recipient is URI-decoded first, so "%2B123" becomes "+123"; secondArg is sent
        // as the body and 0L is passed unchanged.
        component.smsSyncManager().sendMessage(
            listOf(Uri.decode(firstArg as String)),
            secondArg as String,
            mode,
            0L,
        )
        return Unit
    }

    private suspend fun runSafe(input: Any?): Any? {
        val scope = input as CoroutineScope
        val completer = secondArg as m3.i_2<Any?>
        // On success the block's value completes the completer through a; any other throwable is
        // passed to b.
        try {
            val block = firstArg as suspend CoroutineScope.() -> Any?
            val result = block(scope)
            completer.a(result)
        } catch (e: CancellationException) {
            // Mark the completer as cancelled and cancel its future.
            completer.d = true
            val future = completer.b
            // a, b and c are cleared only when cancel on the future returns true; when it returns
            // false or b is null, only flag d changes.
            if (future != null && future.e.cancel(true)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        } catch (t: Throwable) {
            completer.b(t)
        }
        return Unit
    }

    private suspend fun runCopyCounter(input: Any?): Any? {
        val snackbarHostState = receiver as SnackbarHostState
        val strings = firstArg as AppStrings
        // A null Long in the state selects the unset message; any number, including 0, selects the
        // set message.
        val message = if ((secondArg as MutableState<*>).value as Long? == null) {
            strings.unsetValueMessage
        } else {
            strings.setValueMessage
        }
        snackbarHostState.showSnackbar(message)
        return Unit
    }

    private suspend fun runScroll(input: Any?): Any? {
        // Scrolls to item 0 with zero offset only when the first state holds a non-empty list and
        // the second state is false; otherwise nothing happens.
        if (((firstArg as MutableState<*>).value as List<*>).isNotEmpty() &&
            !((secondArg as MutableState<*>).value as Boolean)
        ) {
            val listState = receiver as LazyListState
            listState.scrollToItem(0, 0)
        }
        return Unit
    }

    private suspend fun runFocus(input: Any?): Any? {
        val targetId = receiver as Long?
        if (targetId != null) {
            val id: Long = targetId
            // Position counted from the end of the list.
            val index = (firstArg as List<*>).asReversed()
                .indexOfFirst { it is MessageListItem && it.message.id == id }
            // Example: five items with the match at position 3 from the start give index 1; no
            // match gives -1 and no scroll.
            if (index >= 0) {
                val listState = secondArg as LazyListState
                // Only the height of the viewport is used, divided by 3 and negated. Example: a
                // height of 900 gives an offset of -300, passed with the index.
                val offset = -listState.layoutInfo.viewportSize.height / 3
                listState.scrollToItem(index, offset)
            }
        }
        return Unit
    }

    private suspend fun runCopy(input: Any?): Any? {
        val snackbarHostState = receiver as SnackbarHostState
        val strings = firstArg as AppStrings
        // Newlines become spaces before trimming, so multi-line text yields a one-line snippet.
        // Example: a 30-character text keeps its first 22 characters, drops trailing spaces and
        // gains an ellipsis; texts of 22 characters or fewer stay whole.
        var snippet = (secondArg as String).replace('\n', ' ').trim()
        if (snippet.length > 22) {
            snippet = snippet.take(22).trimEnd() + "\u2026"
        }
        val persianMessage = "\u06a9\u067e\u06cc \u0634\u062f: \u00ab" + snippet + "\u00bb"
        val englishMessage = "Copied: \u201c" + snippet + "\u201d"
        // Both wordings quote the same snippet; isPersian alone picks which one is shown.
        val message = if (strings.isPersian) persianMessage else englishMessage
        snackbarHostState.showSnackbar(message)
        return Unit
    }

    private suspend fun runHeader(input: Any?): Any? {
        val snackbarHostState = receiver as SnackbarHostState
        val strings = secondArg as AppStrings
        // More than one recipient selects the multiple-recipients text; zero or one selects the
        // single-recipient text.
        val message = if ((firstArg as Conversation).recipients.size > 1) {
            strings.multipleRecipientsMessage
        } else {
            strings.singleRecipientMessage
        }
        snackbarHostState.showSnackbar(message)
        return Unit
    }

    private suspend fun runDraft(input: Any?): Any? {
        val viewModel = firstArg as ConversationViewModel
        // Returns without loading when no conversation is selected; the callback runs only after
        // the load completes.
        val conversation = viewModel.selection.state.value as Conversation? ?: return Unit
        val callback = secondArg as (Any?) -> Unit
        val result = ServiceHelper.loadForAddress(
            viewModel.context,
            conversation.address(),
            viewModel.simSettings.selectedSlot(),
        )
        callback(result)
        return Unit
    }

    private suspend fun runFilter(input: Any?): Any? {
        val repository = (secondArg as ConversationViewModel).repository
        val contact = firstArg as ContactEntry
        val tags = receiver as Set<String>?
        if (tags != null && tags != contact.tags) {
            repository.updateContact(contact.copy(tags = tags))
        }
        repository.contactOpened.tryEmit(ContactOpened(contact.id, System.currentTimeMillis()))
        return Unit
    }

    private suspend fun runRule(input: Any?): Any? {
        val repository = (receiver as RulesViewModel).repository
        // The copy takes the new type and is always enabled, whatever the rule's previous enabled
        // flag was.
        val rule = (firstArg as FilterRule).copy(type = secondArg as BlockRuleType, enabled = true)
        repository.updateRule(rule)
        return Unit
    }

    private suspend fun runFilterSet(input: Any?): Any? {
        val repository = (secondArg as MessageDetailViewModel).repository
        val contact = firstArg as ContactEntry
        // Same update-then-emit order as runFilter, with the repository taken from the message
        // detail view model.
        val tags = receiver as Set<String>?
        if (tags != null && tags != contact.tags) {
            repository.updateContact(contact.copy(tags = tags))
        }
        repository.contactOpened.tryEmit(ContactOpened(contact.id, System.currentTimeMillis()))
        return Unit
    }

    private suspend fun runPrefs(input: Any?): Any? {
        val repository = (receiver as HomeViewModel).repository
        // secondArg is stored as the label as given; no validation or trimming happens here.
        repository.setContactLabel(firstArg as ContactKey, secondArg as String)
        return Unit
    }

    // Kinds 17 and 18 run as showUpdateStatus and startWebPanel (SettingsTasks.kt).
    private suspend fun runStatus(input: Any?): Any? =
        showUpdateStatus(receiver as UpdateViewModel, firstArg as AppStrings, secondArg as SnackbarHostState)

    private suspend fun runWeb(input: Any?): Any? =
        startWebPanel(firstArg as (Any?) -> Unit, secondArg as WebPanelViewModel)

    private suspend fun runWorkLoop(input: Any?): Any? {
        val channel = secondArg as ReceiveChannel<Unit>
        // Each Unit received triggers one pass; the loop ends when the channel closes, and
        // consumeEach cancels the channel if this coroutine fails or is cancelled.
        channel.consumeEach {
            m2.p1_2.b.set(false)
            // Advance only when the pending set reports changes.
            val changed = synchronized(l1.o_2.c) {
                val modified = l1.o_2.j.h
                // A null h counts as no change.
                modified != null && modified.h()
            }
            if (changed) {
                l1.o_2.a()
            }
        }
        return Unit
    }

    private suspend fun runStartWork(input: Any?): Any? {
        val worker = firstArg as ListenableWorker
        val wrapper = receiver as m5.g0_2
        val spec = wrapper.a
        val context = wrapper.b
        val foregroundUpdater = secondArg as ForegroundUpdater
        val taskExecutor = wrapper.d
        // The main-thread step runs only when spec.expedited is set and the device is below API 31;
        // otherwise work starts directly.
        if (spec.expedited && Build.VERSION.SDK_INT < 31) {
            val mainThreadExecutor = taskExecutor.d
            withContext(
                mainThreadExecutor.asCoroutineDispatcher(),
                androidx.lifecycle.m0_2(worker, spec, foregroundUpdater, context, null, 20) as suspend CoroutineScope.() -> Any?,
            )
        }
        Logger.get().debug(m5.h0_2.a, "Starting work for " + spec.workerClassName)
        // The result of run is m5.h0_2.a applied to worker.startWork() and the worker, computed after
        // logging.
        return m5.h0_2.a(worker.startWork(), worker)
    }

    private suspend fun runFlow(input: Any?): Any? {
        val scope = secondArg as ProduceStateScope<Any?>
        val flow = firstArg as Flow<Any?>
        val context = receiver as CoroutineContext
        // Mirrors runCollect with the flow and context slots swapped.
        if (context == EmptyCoroutineContext) {
            flow.collect { scope.value = it }
        } else {
            withContext(context) { flow.collect { scope.value = it } }
        }
        return Unit
    }

    private suspend fun runState(input: Any?): Any? {
        val scope = input as CoroutineScope
        val collector = firstArg as FlowCollector<Any?>
        // Suspends until the flow built from the scope completes, forwarding each value to the
        // collector in order.
        collector.emitAll((secondArg as p7.e_2<Any?>).g(scope))
        return Unit
    }

    private suspend fun runCombine(input: Any?): Any? {
        val scope = input as CoroutineScope
        (firstArg as o7.n_2<Any?>).c(scope, secondArg as FlowCollector<Any?>)
        return Unit
    }

    private suspend fun runTab(input: Any?): Any? {
        (receiver as q0.e_2).t?.invoke()
        (firstArg as r0.g_2).a(secondArg as q0.d_2)
        return Unit
    }

    private suspend fun runTabRetry(input: Any?): Any? {
        val node = firstArg as q0.f_2
        try {
            // v runs in finally, so it follows u even when a throws or the coroutine is cancelled.
            node.u?.invoke()
            (secondArg as r0.g_2).a(node)
        } finally {
            node.v?.invoke()
        }
        return Unit
    }

    private suspend fun runSpecs(input: Any?): Any? {
        val tracker = receiver as WorkConstraintsTracker
        val spec = firstArg as WorkSpec
        // Only controllers that have a constraint for the spec contribute flows, each tracking spec.constraints; an
        // empty selection still builds a combined flow from an empty array.
        val flows = tracker.controllers
            .filter { (it as ConstraintController).hasConstraint(spec) }
            .map { (it as ConstraintController).track(spec.constraints) }
            .toList()
            .toTypedArray()
        CombinedFlow(4, flows).distinctUntilChanged().collect(k0.e1_2(6, secondArg as OnConstraintsStateChangedListener, spec))
        return Unit
    }

    private suspend fun runWorkerTicker(input: Any?): Any? {
        val target = secondArg as u.z0_2
        ((u.x1_2.b as Lazy<*>).value as l1.u_2).c(target, u.x1_2.a, target.g)
        val mutex = target.j
        // The mutex is held while d is updated and the waiting continuation i is resumed and
        // cleared, and it is released in finally even if resuming throws.
        mutex.d()
        try {
            target.d = target.b.value
            // Clearing i right after resuming means a continuation is resumed at most once here;
            // when i is null, nothing is resumed.
            target.i?.resumeWith(Result.success(target.b.value))
            target.i = null
        } finally {
            mutex.f(null)
        }
        return Unit
    }

    private suspend fun registerNetworkConstraint(input: Any?): Any? {
        val producer = input as ProducerScope<Any?>
        val request = (firstArg as Constraints).requiredNetworkRequest
        // A null request means there is nothing to watch, so the channel is closed at once and no
        // callback is registered.
        if (request == null) {
            producer.channel.close()
            return Unit
        }
        val controller = secondArg as NetworkRequestConstraintController
        val job = producer.launch(block = SuspendBlock(controller, producer, null, 17))
        val onStateChanged = { state: ConstraintsState -> job.cancel(null); producer.trySend(state); Unit }
        val sharedCallback = SharedNetworkCallback
        val connectivity = controller.connManager
        synchronized(q5.g_2.b) {
            val requests = q5.g_2.c
            // wasEmpty is read before the put, so the shared default-network callback is
            // registered only when the first entry arrives; later entries reuse it.
            val wasEmpty = requests.isEmpty()
            requests.put(onStateChanged, request)
            if (wasEmpty) {
                Logger.get().debug(q5.j_2.a, "NetworkRequestConstraintController register shared callback")
                connectivity.registerDefaultNetworkCallback(sharedCallback)
            }
            Logger.get().debug(q5.j_2.a, "NetworkRequestConstraintController send initial capabilities")
            // Active network capabilities are read once and cached.
            val capabilities: NetworkCapabilities?
            if (SharedNetworkCallback.capabilitiesInitialized) {
                capabilities = SharedNetworkCallback.cachedCapabilities
            } else {
                // capabilitiesInitialized records that a read has happened, so a null result is cached as well and
                // is not read again.
                capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                SharedNetworkCallback.cachedCapabilities = capabilities
                SharedNetworkCallback.capabilitiesInitialized = true
            }
            // The initial state is sent while the lock is held: ConstraintsMet when the request can be
            // satisfied by the cached capabilities, otherwise ConstraintsNotMet(7).
            onStateChanged.invoke(if (request.canBeSatisfiedBy(capabilities)) ConstraintsState.ConstraintsMet else ConstraintsState.ConstraintsNotMet(7))
        }
        val unregister = m2.h2_2(onStateChanged, connectivity, sharedCallback, 1)
        // Suspends until the producer's channel closes, then runs unregister, which holds this
        // entry's callback, the connectivity manager and the shared callback.
        producer.awaitClose { (unregister as () -> Any?).invoke() }
        return Unit
    }

    private suspend fun observeState(input: Any?): Any? {
        val scope = input as ProduceStateScope<Any?>
        val state = firstArg as u.u1_2
        // Values from the flow built around state are collected into the producer scope together
        // with secondArg; collection lasts until that flow completes.
        snapshotFlow(b3.m_2(16, state)).collect(o7.w_2(scope, state, secondArg as MutableState<*>, 2))
        return Unit
    }
}
