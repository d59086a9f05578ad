/*
 * Handles button clicks for several screens through one class: kind picks the case, and each case
 * casts the five untyped slots back to the holders, view models, scopes and strings it was built
 * with. The secondary constructors differ in how they place their arguments into owner, state,
 * flow, options and callback, so a case must read the slot its constructor filled. Most cases
 * first update state holders directly and then start follow-up work with launch on a scope,
 * often a snackbar task that shows a message.
 */
package app.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ScheduledSuspendTask
import androidx.work.WorkManager
import app.actions.showUpdateStatus
import app.core.ErrorCode as BillingError
import app.core.PurchaseHandler as PurchaseCallbacks
import app.core.ValueArg as PurchaseResult
import app.ui.SettingsViewModel2 as BillingViewModel
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.time.LocalDate
import java.util.UUID
import kotlin.jvm.internal.Ref
import app.filter.ChatMode
import app.filter.Message
import app.filter.ClipboardItem as SavedItem
import app.filter.ScheduledMessage as ScheduledEntry
import app.filter.SettingsState as Subscription
import app.io.JsonUtils
import app.ui.ConversationViewModel as SettingsViewModel2
import app.ui.ItemDetailViewModel as ItemListViewModel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.State

/** One closure class for several click handlers; [kind] selects the behaviour. */
class UiEventHandler private constructor(
    val kind: Int,
    val owner: Any?,
    val state: Any?,
    val flow: Any?,
    val options: Any?,
    val callback: Any?,
) : () -> Any {

    // Starts the update task unless it is already running.
    constructor(running: State<Any?>, scope: CoroutineScope, viewModel: UpdateViewModel, strings: AppStrings, snackbarHost: SnackbarHostState) :
        this(13, running, viewModel, scope, snackbarHost, strings)

    /**
     * Places holder in state and second in flow, so cases built here read their state holder from
     * the state slot.
     */
    constructor(first: Any?, second: Any?, holder: MutableState<Any?>, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, holder, second, fourth, fifth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth)

    /**
     * Stores scope in flow, snackbarHost in options and strings in callback, matching the slots
     * that kinds 0, 4 and 5 read.
     */
    constructor(first: Any?, second: Any?, strings: AppStrings, scope: CoroutineScope, snackbarHost: SnackbarHostState, kind: Int) :
        this(kind, first, second, scope, snackbarHost, strings)

    // Scrolls the list to the given section header.
    constructor(headers: List<*>, target: String, groups: Map<*, *>, scope: CoroutineScope, listState: LazyListState) :
        this(9, headers, target, scope, groups, listState)

    // Validates the password and its confirmation before passing it on.
    constructor(strings: AppStrings, onConfirm: (Any?) -> Any?, password: MutableState<Any?>, confirmation: MutableState<Any?>, error: MutableState<Any?>) :
        this(14, onConfirm, password, confirmation, error, strings)

    // Starts the payment task unless it is already busy.
    constructor(scope: CoroutineScope, busy: MutableState<Any?>, payments: PaymentManagerHolder, snackbarHost: SnackbarHostState, strings: AppStrings) :
        this(7, payments, busy, scope, snackbarHost, strings)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Cancels the reminder, closes the dialog and shows a message.
                val viewModel = owner as SettingsViewModel2
                val visible = state as MutableState<Any?>
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                val strings = callback as AppStrings
                val database = viewModel.userData
                val id = viewModel.threadId
                // The id keys both the database call and the tag passed to b0; for example, id 42
                // gives "reminder-42".
                database.remindersStore.update(app.bridge.IdFilterFunction(8, id) as (List<app.filter.Reminder>) -> List<app.filter.Reminder>)
                WorkManager.getInstance(viewModel.context).cancelUniqueWork("reminder-$id")
                visible.value = false
                scope.launch(block = SnackbarTask(snackbarHost, strings, null, 12))
            }
            1 -> {
                val viewModel = owner as SettingsViewModel2
                val visible = state as MutableState<Any?>
                val subscription = flow as State<Any?>
                val paywall = options as MutableState<Any?>
                val confirm = callback as MutableState<Any?>
                visible.value = false
                // Without a subscription that passes u5.f_2.G the paywall opens; with one,
                // confirmation is asked only for non-blank text, and blank text does nothing
                // beyond hiding the dialog.
                if (!JsonUtils.isPremium(subscription.value as Subscription)) {
                    paywall.value = ChatMode.SCHEDULED
                } else if (!viewModel.textFieldValue.text.isBlank()) {
                    confirm.value = true
                }
            }
            2 -> {
                val navigate = owner as (Any?) -> Any?
                val visible = state as MutableState<Any?>
                val savedItems = flow as State<Any?>
                val subscription = options as State<Any?>
                val paywall = callback as MutableState<Any?>
                visible.value = false
                val size = (savedItems.value as List<*>).size
                // Without a passing subscription, two saved items still lead to the route from
                // RouteBuilder.create, while three or more open the paywall instead.
                if (!JsonUtils.isPremium(subscription.value as Subscription) && size >= 3) {
                    paywall.value = ChatMode.SAVED_ITEMS
                } else {
                    navigate.invoke(ChatLinks.savedEditRoute())
                }
            }
            3 -> {
                // Asks for the contacts permission if needed, otherwise opens the picker.
                val permissionLauncher = owner as ActivityResultLauncher<String>
                val visible = state as MutableState<Any?>
                val context = flow as Context
                val permissionDenied = options as State<Any?>
                val picker = callback as MutableState<Any?>
                visible.value = false
                // Once permissionDenied is true the launcher is no longer used and the picker
                // opens directly; the picker also opens when the check returns 0.
                if (!(permissionDenied.value as Boolean) && ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") != 0) {
                    permissionLauncher.launch("android.permission.READ_CONTACTS")
                } else {
                    picker.value = true
                }
            }
            4 -> {
                val viewModel = owner as SettingsViewModel2
                val entry = state as ScheduledEntry
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                val strings = callback as AppStrings
                val key = entry.id
                // The item task runs on a scope taken from viewModel, while the snackbar uses the
                // screen scope passed in flow.
                viewModel.viewModelScope.launch(block = ItemTask(key, viewModel, null))
                scope.launch(block = SnackbarTask(snackbarHost, strings, null, 14))
            }
            5 -> {
                val context = owner as Context
                val message = state as Message
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                val strings = callback as AppStrings
                context.copyToClipboard(message.body)
                scope.launch(block = SnackbarTask(snackbarHost, strings, null, 15))
            }
            6 -> {
                // Estimates the export size: text bytes plus 200 bytes per message.
                val messages = owner as List<Message>
                val groups = flow as LinkedHashMap<*, *>
                val summary = state as MutableState<Any?>
                val loading = options as MutableState<Any?>
                val confirm = callback as MutableState<Any?>
                var total = 0L
                val size = messages.size
                for (message in messages) {
                    // Size counts UTF-8 bytes, not characters: messages "hi" and "héllo" give
                    // 2+200 plus 6+200, a total of 408.
                    val bytes = message.body.toByteArray(Charsets.UTF_8)
                    total += bytes.size + 200L
                }
                summary.value = ExportSummary(size, total, groups)
                loading.value = false
                confirm.value = false
            }
            7 -> {
                val scope = flow as CoroutineScope
                val busy = state as MutableState<Any?>
                val payments = owner as PaymentManagerHolder
                val snackbarHost = options as SnackbarHostState
                val strings = callback as AppStrings
                // Setting busy before the launch makes further clicks do nothing until busy is
                // false again; the holder is handed to the task along with payments.
                if (!(busy.value as Boolean)) {
                    busy.value = true
                    scope.launch(block = androidx.lifecycle.m0_2(payments, snackbarHost, strings, busy, null, 6) as suspend CoroutineScope.() -> Unit)
                }
            }
            8 -> {
                // Starts the Bazaar purchase, or reports why it cannot start.
                val activity = owner as ComponentActivity?
                val viewModel = state as BillingViewModel
                val strings = callback as AppStrings
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                if (activity != null) {
                    val billing = viewModel.billing
                    // Every outcome, including the early errors below, is reported through this
                    // one onResult callback.
                    val onResult = { result: app.core.NavEvent ->
                        // A done purchase reports Pro as active, an error its message (purchaseMessage unless named); a cancel shows nothing.
                        val text = when (result) { app.core.EmptyArg -> strings.proActive; is PurchaseResult<*> -> strings.billingError(result.value as BillingError); else -> null }
                        if (text != null) scope.launch { snackbarHost.showSnackbar(text) }
                    }
                    val registry = activity.activityResultRegistry
                    if (billing.configKey.isBlank()) {
                        onResult.invoke(PurchaseResult(BillingError.NOT_CONFIGURED))
                    } else if (!(billing.purchasedState.value as Boolean)) {
                        // When not connected, no purchase starts on this click: connect is called
                        // and the current connectionError, or BAZAAR_UNAVAILABLE if it is null, is
                        // reported at once.
                        billing.connect()
                        val error = billing.statusFlow.value as BillingError?
                        onResult.invoke(PurchaseResult(error ?: BillingError.BAZAAR_UNAVAILABLE))
                    } else {
                        // A fresh random payload is generated for each purchase request.
                        val payload = UUID.randomUUID().toString()
                        val request = PurchaseRequest("rentalix_base", payload)
                        // purchaseInProgress is set before purchaseProduct is called, and
                        // onFinished wraps billing and onResult for PurchaseCallbacks.
                        billing.busy = true
                        val onFinished = { result: app.core.NavEvent -> billing.busy = false; onResult.invoke(result) }
                        (billing.payment.value as Payment).purchaseProduct(registry, request, PurchaseCallbacks(billing, onFinished, 0) as ir.cafebazaar.poolakey.callback.PurchaseCallback.() -> Unit)
                    }
                }
            }
            9 -> {
                // Counts the rows before the target header: each header plus its items.
                val headers = owner as List<String>
                val target = state as String
                val groups = options as Map<String, List<*>>
                val scope = flow as CoroutineScope
                val listState = callback as LazyListState
                val offset = Ref.IntRef()
                for (header in headers) {
                    if (header == target) {
                        break
                    }
                    val items = groups[header]
                    // Each earlier header adds its item count plus one for itself: headers A, B, C
                    // with 2 and 3 items and target C give 3 + 4 = 7. A header missing from groups
                    // still adds 1, and a target not in headers counts every header.
                    offset.element = (items?.size ?: 0) + 1 + offset.element
                }
                // The offset goes to the task as an IntRef together with listState.
                scope.launch(block = ScheduledSuspendTask(19, listState, offset))
            }
            10 -> {
                val context = owner as Context
                val item = state as SavedItem
                val strings = callback as AppStrings
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                context.copyToClipboard(item.text)
                // Unlike kind 5, the message is shown directly through ActionHelper.showMessage
                // with strings.copiedMessage.
                showSnackbar2(scope, snackbarHost, strings.copiedMessage)
            }
            11 -> {
                val viewModel = owner as ItemListViewModel
                val item = state as SavedItem
                val strings = callback as AppStrings
                val scope = flow as CoroutineScope
                val snackbarHost = options as SnackbarHostState
                // The message is shown right after the update task is started, without depending
                // on that task's result in this method.
                viewModel.viewModelScope.launch(block = androidx.lifecycle.l0_2(viewModel, item, null, 20) as suspend CoroutineScope.() -> Unit)
                showSnackbar2(scope, snackbarHost, strings.itemUpdatedMessage)
            }
            12 -> {
                val date = owner as LocalDate
                val position = flow as Pair<*, *>
                val selectedDate = state as MutableState<Any?>
                val firstIndex = options as MutableIntState
                val secondIndex = callback as MutableIntState
                selectedDate.value = date
                // Both parts of the pair are converted with toInt, so any Number type works; first
                // goes to firstIndex and second to secondIndex.
                firstIndex.intValue = (position.first as Number).toInt()
                secondIndex.intValue = (position.second as Number).toInt()
            }
            13 -> {
                val running = owner as State<Any?>
                val scope = flow as CoroutineScope
                val viewModel = state as UpdateViewModel
                val strings = callback as AppStrings
                val snackbarHost = options as SnackbarHostState
                // Unlike kind 7, running is only read here; this method never sets it.
                if (!(running.value as Boolean)) {
                    scope.launch { showUpdateStatus(viewModel, strings, snackbarHost) }
                }
            }
            else -> {
                val strings = callback as AppStrings
                val onConfirm = owner as (Any?) -> Any?
                val password = state as State<Any?>
                val confirmation = flow as State<Any?>
                val error = options as MutableState<Any?>
                val value = password.value as String
                // For example "abc" or six spaces give the too-short error, "secret1" against
                // "secret2" gives the mismatch error, and matching text of six or more non-blank
                // characters leaves message null.
                var message: String? = null
                // At least six characters, not blank, and equal to the confirmation.
                if (value.length >= 6 && !value.isBlank()) {
                    if ((password.value as String) != (confirmation.value as String)) {
                        message = strings.passwordMismatchError
                    }
                } else {
                    message = strings.passwordTooShortError
                }
                // error is always overwritten, so a valid entry clears an earlier message, and
                // onConfirm runs only when the stored error reads back as null.
                error.value = message
                if ((error.value as String?) == null) {
                    onConfirm.invoke(password.value as String)
                }
            }
        }
        return Unit
    }
}
