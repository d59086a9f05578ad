/*
 * A two-argument suspend lambda that carries twenty-three unrelated coroutine bodies and picks one
 * by the mode stored in d. Constructors put the captured values into f, g, h and i. On each call,
 * invoke asks create for a fresh copy of the instance, and for some modes that copy also receives
 * the call's first argument in g or f. It then runs invokeSuspend on the copy. The first
 * invokeSuspend call starts the chosen body with the instance as its continuation. A later call is
 * the resume: it only rethrows a failure or hands back the body's final result. Field e records
 * which of these two phases the instance is in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.OnBackInstance
import app.filter.BlockRule
import app.sms.BackupManager
import app.sms.InvalidBackupException as DecryptionException
import app.filter.ClipboardItem
import app.filter.CustomCategory
import app.filter.FilterRule
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import androidx.compose.ui.graphics.ImageBitmap
import java.io.File
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.data.RecordItem as Contact
import app.filter.MessageStatus as DeliveryState
import app.filter.Direction
import app.filter.Message
import app.filter.StarredMessage
import app.io.JsonUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import ir.rentalix.app.platform.GhostSweepWorker
import org.json.JSONObject
import app.ui.SettingsViewModel as ContactsModel
import screens.ImageCache
import screens.ImportModel
import screens.insertAll
import screens.ModelTask
import screens.PollingModel
import screens.Strings
import app.ui.PaymentManagerHolder as SyncModel
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallbackForward
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import kotlin.coroutines.jvm.internal.LibraryLambdaForward
import androidx.compose.ui.SessionMutexForward

/** The block repeatOnLifecycle runs (modes 0 and 1). */
internal typealias LaunchedBlock = suspend CoroutineScope.() -> Unit

internal class m0_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume label: 0 until the body has been started, 1 afterwards; invokeSuspend rejects any
     * other value.
     */
    @JvmField
    var e: Int = 0

    /**
     * Mode fixed at construction; both create and invokeSuspend branch on it, and any value they
     * do not list falls into their final branch (22).
     */
    @JvmField
    val d: Int

    /**
     * Captured value whose meaning depends on d, for example the lock's block in mode 0 or the
     * classifier holder in mode 19.
     */
    @JvmField
    val h: Any?

    @JvmField
    val i: Any?

    @JvmField
    var f: Any? = null

    /**
     * In modes 1, 10, 12, 15, 18, 21 and 22 this slot holds the invocation's first argument, which
     * create copies in; elsewhere it holds a captured value or stays null.
     */
    @JvmField
    var g: Any? = null

    /**
     * Mode 1 constructor; g stays null here and is filled by create with the scope the lambda is
     * invoked with.
     */
    constructor(owner: Lifecycle, state: Lifecycle.State, block: LaunchedBlock, completion: Continuation<Any?>?) : super(2, completion) {
        d = 1
        h = owner
        i = state
        f = block
    }

    /**
     * Mode 10 constructor: f builds the value for each call, h holds the currently active call
     * shared by all invocations, i is the action run on the value.
     */
    constructor(
        factory: (Any?) -> Any?,
        reference: AtomicReference<Any?>,
        action: (Any?, Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        d = 10
        f = factory
        h = reference
        i = action
    }

    /**
     * General four-slot constructor, also used by create to copy modes 3, 4, 6, 7, 9, 13, 14, 16
     * and 20 without change.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        mode: Int
    ) : super(2, completion) {
        d = mode
        g = first
        f = second
        h = third
        i = fourth
    }

    /**
     * Three-slot constructor; g is left null so create can put the invocation argument there for
     * the modes that read it.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, mode: Int) : super(2, completion) {
        d = mode
        f = first
        h = second
        i = third
    }

    /**
     * Two-slot constructor for modes 8, 11 and 17, whose f is set by create from the invocation
     * argument.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, mode: Int) : super(2, completion) {
        d = mode
        h = first
        i = second
    }

    /**
     * Mode 0 constructor; the lock goes into i and the block into h, the reverse of the parameter
     * order, and create reads them back the same way.
     */
    constructor(lock: Mutex, block: LaunchedBlock, completion: Continuation<Any?>?) : super(2, completion) {
        d = 0
        i = lock
        h = block
    }

    /**
     * Mode 19 constructor: h is the classifier holder and i the action handed to the
     * classification task.
     */
    constructor(holder: PlatformSelectionBehaviorsImpl, action: (Any?, Any?) -> Any?, completion: Continuation<Any?>?) : super(2, completion) {
        d = 19
        h = holder
        i = action
    }

    /**
     * Mode 18 body, NavHost's effect for a back stack entry. If the transition state's current
     * entry is not h, it animates the transition to h. Otherwise the fraction animates from its
     * current value down to 0. The tween length is the fraction times the total duration:
     * 400,000,000 ns gives 400 ms, and a fraction of 0.25 then gives a 100 ms tween. Each update
     * seeks to the value, and at 0 the state snaps to h.
     */
    private suspend fun g(): Any? {
        val target = h
        val controller = f as SeekableTransitionState<Any?>
        val scope = g as CoroutineScope
        if (controller.currentState != target) {
            controller.animateTo(target)
            return Unit
        }
        // total duration is kept in nanoseconds
        val durationMillis = (i as Transition<*>).totalDurationNanos / 1000000
        // The fraction is read twice, once as the start value and once to size the tween, so both
        // see the same position unless it changes between the reads.
        val start = controller.fraction
        val spec = tween<Float>((controller.fraction * durationMillis).toInt())
        animate(start, 0.0F, 0.0F, spec) { value, _ ->
            scope.launch {
                if (value > 0) controller.seekTo(value)
                if (value == 0.0F) controller.snapTo(target)
            }
        }
        return Unit
    }

    /**
     * Mode 19 body: PlatformSelectionBehaviorsImpl.requireTextClassificationSession's, run as that
     * library lambda with the holder and the action handed to the classifier.
     */
    private suspend fun h(): Any? =
        (LibraryLambdaForward.create("androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl\$requireTextClassificationSession\$2", h, i) as suspend (Any?) -> Any?)(null)

    /**
     * Mode 20 body: WorkManager's workForeground step on the main thread (wait for the worker's
     * foreground info, hand it to the foreground updater), run as that library lambda.
     */
    private suspend fun i(): Any? =
        (LibraryLambdaForward.create("androidx.work.impl.utils.WorkForegroundKt\$workForeground\$2", g, f, h, i) as suspend (Any?) -> Any?)(null)

    /**
     * Mode 21 body: ContentInViewNode.launchAnimation's coroutine (the bring-into-view scroll),
     * run as that library lambda with the node, the animation state and the spec, in the scope it
     * was invoked with.
     */
    private suspend fun j(): Any? =
        (LibraryLambdaForward.create("androidx.compose.foundation.gestures.ContentInViewNode\$launchAnimation\$2", f, h, i) as suspend (Any?) -> Any?)(g)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The continuation type is erased here; every constructor below takes it as
        // Continuation<Any?>.
        val next = completion as Continuation<Any?>
        // Each mode is copied through the constructor that matches how its slots were filled, so
        // the captured values carry over and the copy starts with e at 0.
        return when (d) {
            0 -> m0_2(i as Mutex, h as LaunchedBlock, next)
            1 -> {
                val task = m0_2(h as Lifecycle, i as Lifecycle.State, f as LaunchedBlock, next)
                task.g = value
                task
            }
            2 -> m0_2(f, h, i, next, 2)
            3 -> m0_2(g, f, h, i, next, 3)
            4 -> m0_2(g, f, h, i, next, 4)
            5 -> m0_2(f, h, i, next, 5)
            6 -> m0_2(g, f, h, i, next, 6)
            7 -> m0_2(g, f, h, i, next, 7)
            8 -> {
                val task = m0_2(h, i, next, 8)
                task.f = value
                task
            }
            9 -> m0_2(g, f, h, i, next, 9)
            10 -> {
                val task = m0_2(f as (Any?) -> Any?, h as AtomicReference<Any?>, i as (Any?, Any?) -> Any?, next)
                task.g = value
                task
            }
            11 -> {
                val task = m0_2(h, i, next, 11)
                task.f = value
                task
            }
            12 -> {
                val task = m0_2(f, h, i, next, 12)
                task.g = value
                task
            }
            13 -> m0_2(g, f, h, i, next, 13)
            14 -> m0_2(g, f, h, i, next, 14)
            15 -> {
                val task = m0_2(f, h, i, next, 15)
                task.g = value
                task
            }
            16 -> m0_2(g, f, h, i, next, 16)
            17 -> {
                val task = m0_2(h, i, next, 17)
                task.f = value
                task
            }
            18 -> {
                val task = m0_2(f, h, i, next, 18)
                task.g = value
                task
            }
            19 -> m0_2(h as PlatformSelectionBehaviorsImpl, i as (Any?, Any?) -> Any?, next)
            20 -> m0_2(g, f, h, i, next, 20)
            21 -> {
                val task = m0_2(f, h, i, next, 21)
                task.g = value
                task
            }
            else -> {
                val task = m0_2(f, h, i, next, 22)
                task.g = value
                task
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (d) {
            // these blocks never return normally
            15, 17 -> {
                (create(p1, p2 as Continuation<*>) as m0_2).invokeSuspend(Result.success(Unit))
                // The value from invokeSuspend is dropped, so the caller always gets the suspended
                // marker for these two modes.
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as Continuation<*>) as m0_2).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A non-zero label means the body already started and this call is its resumption: a
        // failure is rethrown, otherwise the resumed value becomes the lambda's result.
        if (e != 0) {
            if (e != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.throwOnFailure()
        // The label is set before the body starts, so a resume that happens while the body is
        // suspended takes the branch above instead of starting the body again.
        e = 1
        // The body runs with this task as its completion, so a suspended body resumes here with its result.
        val body: suspend () -> Any? = body@{
            when (d) {
                0 -> {
                    val lock = i as Mutex
                    val block = h as LaunchedBlock
                    // Releasing in finally guarantees the lock is freed whether the scoped block
                    // completes, throws or is cancelled.
                    lock.lock()
                    try {
                        coroutineScope(block)
                    } finally {
                        lock.unlock(null)
                    }
                    Unit
                }
                1 -> {
                    val scope = g as CoroutineScope
                    // The mode 1 work is repeatOnLifecycle's: on the main dispatcher's immediate
                    // variant it runs the block each time the lifecycle reaches the state.
                    (h as Lifecycle).repeatOnLifecycle(i as Lifecycle.State, f as LaunchedBlock)
                    Unit
                }
                2 -> {
                    // A disabled back state skips the handler entirely and finishes with Unit.
                    if (!(f as OnBackPressedCallback).isEnabled) {
                        return@body Unit
                    }
                    val collected = Ref.BooleanRef()
                    val handler = h as suspend (Any?) -> Any?
                    val events = (i as OnBackInstance).channel
                    // The handler receives the event channel as a flow, wrapped so that
                    // its completion can set the collected flag. If the handler returns and the
                    // flag is still false, the code throws instead of finishing quietly.
                    val progress = events.consumeAsFlow()
                    val tracked = progress.onCompletion { collected.element = true }
                    handler(tracked)
                    if (!collected.element) {
                        throw IllegalStateException("You must collect the progress flow")
                    }
                    Unit
                }
                3 -> {
                    val contact = h as Contact
                    val strings = f as Strings
                    val name = contact.name
                    val persian = "\u00ab" + name + "\u00bb \u062d\u0630\u0641 \u0634\u062f"
                    val english = "\u201c" + name + "\u201d deleted"
                    // When strings.isPersian is true the text built from escapes is shown;
                    // otherwise the English form with curly quotes around the name is used.
                    val message = if (!strings.isPersian) english else persian
                    val outcome = (g as SnackbarHostState).showSnackbar(message, strings.undo)
                    // Only the snackbar's action result triggers the follow-up. That task is
                    // launched without being awaited, so this body ends as soon as the snackbar is
                    // resolved.
                    if (outcome == SnackbarResult.ActionPerformed) {
                        val contacts = i as ContactsModel
                        contacts.viewModelScope.launch(block = l0_2(contacts, contact, null, 10) as suspend CoroutineScope.() -> Unit)
                    }
                    Unit
                }
                4 -> {
                    // A count of zero or less means there is nothing to poll, and the loop never
                    // starts.
                    if (((f as MutableState<Any?>).value as Number).toInt() <= 0) {
                        return@body Unit
                    }
                    (h as MutableState<Any?>).value = true
                    // The loop never exits on its own; it ends only when the coroutine is
                    // cancelled, which happens at the pause or inside the launched work.
                    while (true) {
                        (i as MutableLongState).longValue = System.currentTimeMillis()
                        val polling = g as PollingModel
                        polling.viewModelScope.launch(block = ModelTask(polling, null, 5) as suspend CoroutineScope.() -> Unit)
                        // Each round stamps the current time, launches one refresh without waiting
                        // for it, then waits 15000 ms, so refreshes start about every 15 seconds.
                        delay(15000L)
                    }
                }
                5 -> {
                    val importModel = f as ImportModel
                    // The inserted count is stored as a Long total before the completion callback
                    // in i runs, so the callback can read it.
                    val count = importModel.repository.insertAll(h as List<*>)
                    importModel.total = (count as Number).toLong()
                    (i as () -> Any?)()
                    Unit
                }
                6 -> {
                    val strings = h as Strings
                    // The busy flag in i is cleared after the refresh returns and before the
                    // result message is shown, whether the refresh succeeded or failed.
                    val outcome = (g as SyncModel).refresh()
                    (i as MutableState<Any?>).value = false
                    val message = if (outcome.isSuccess) strings.syncDone else strings.syncFailed
                    (f as SnackbarHostState).showSnackbar(message)
                    Unit
                }
                7 -> {
                    val outcome = (g as SnackbarHostState).showSnackbar(
                        f as String,
                        (h as Strings).openHome,
                        duration = SnackbarDuration.Short
                    )
                    // The callback in i is called with "home" only when the snackbar's action is
                    // taken; a dismissal does nothing.
                    if (outcome == SnackbarResult.ActionPerformed) {
                        (i as (Any?) -> Any?)("home")
                    }
                    Unit
                }
                8 -> {
                    val key = h as String
                    val scope = f as ProduceStateScope<Any?>
                    // A cache hit avoids the blocking load. On a miss the loader runs on the
                    // blocking pool, and it may still yield null, which is then published as is.
                    var image = ImageCache.entries[key] as ImageBitmap?
                    if (image == null) {
                        image = withContext(Dispatchers.IO, BackgroundTaskLambda(i, key, null, 5) as suspend CoroutineScope.() -> Any?) as ImageBitmap?
                    }
                    scope.value = image
                    Unit
                }
                9 -> {
                    val fileName = h as String?
                    val uri = g as Uri?
                    val manager = f as BackupManager
                    val bytes: ByteArray
                    // A content Uri in g takes priority over the file name in h. A file name is
                    // read only from the manager's backup directory, and having neither is an
                    // error.
                    if (uri != null) {
                        val stream = manager.context.contentResolver.openInputStream(uri)
                            ?: throw IllegalStateException("unreadable")
                        bytes = stream.use { it.readBytes() }
                    } else {
                        if (fileName == null) {
                            throw IllegalStateException("nothing to restore")
                        }
                        bytes = File(manager.backupDir(), fileName).readBytes()
                    }
                    val password = i as String
                    val plain: ByteArray
                    // 7-byte header; encrypted backups follow it with a 16-byte salt and a 12-byte IV
                    if (bytes.size >= 7 && Arrays.equals(bytes.copyOfRange(0, 7), BackupManager.PLAIN_MAGIC)) {
                        // A plain backup is just the header followed by the JSON bytes, so the
                        // payload starts at index 7.
                        plain = bytes.copyOfRange(7, bytes.size)
                    } else {
                        // An encrypted file must reach at least 35 bytes, the end of the IV. A
                        // 20-byte file with the encrypted header is therefore rejected before any
                        // decryption.
                        if (bytes.size < 35 || !Arrays.equals(bytes.copyOfRange(0, 7), BackupManager.ENCRYPTED_MAGIC)) {
                            throw IllegalStateException("not a backup of this app")
                        }
                        val salt = bytes.copyOfRange(7, 23)
                        val iv = bytes.copyOfRange(23, 35)
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // Mode 2 is Cipher.DECRYPT_MODE. The key comes from the password and the
                        // stored salt, and the 128-bit tag means the last 16 bytes of the
                        // ciphertext hold the GCM tag.
                        cipher.init(2, BackupManager.deriveKey(password, salt), GCMParameterSpec(128, iv))
                        // The ciphertext runs from byte 35 to the end, so a 100-byte file decrypts
                        // 65 bytes. A wrong password or altered bytes make the tag check fail, and
                        // that failure becomes DecryptionException.
                        plain = runCatching { cipher.doFinal(bytes, 35, bytes.size - 35) }
                            .getOrElse { throw DecryptionException() }
                    }
                    // The payload is parsed as UTF-8 JSON whose required "messages" array becomes
                    // the rows to import. Any missing required key makes the JSON library throw.
                    val root = JSONObject(String(plain, Charsets.UTF_8))
                    val messages = root.getJSONArray("messages")
                    val list = (0 until messages.length()).map { index ->
                        val item = messages.getJSONObject(index)
                        val first = item.getString("a")
                        val second = item.getString("b")
                        val time = item.getLong("t")
                        // A missing "d" key, or a name that matches no Direction, falls back to
                        // IN.
                        val directionName = JsonUtils.optStringOrNull(item, "d")
                        val direction = if (directionName != null) {
                            Direction.values().firstOrNull { it.name == directionName } ?: Direction.IN
                        } else {
                            Direction.IN
                        }
                        // The delivery state is chosen separately: only the exact string "OUT"
                        // gives SENT, and anything else, absence included, gives RECEIVED.
                        val state = if (item.optString("d") == "OUT") DeliveryState.SENT else DeliveryState.RECEIVED
                        // Absent flags default to read, and an absent "s" gives slot -1.
                        val read = item.optBoolean("r", true)
                        val slot = item.optInt("s", -1)
                        // Rows are built with placeholder ids 0 and -1; the actual ids are
                        // produced when the import below inserts them.
                        Message(0L, -1L, first, second, time, direction, state, read, slot)
                    }
                    // The userData object and each of its sections are optional. A missing section
                    // leaves that store entry untouched, and a present one is handed to the store
                    // in one update call.
                    val userData = root.optJSONObject("userData")
                    if (userData != null) {
                        val store = manager.userData
                        val ghost = userData.optJSONArray("ghost")
                        if (ghost != null) {
                            val entries = (0 until ghost.length()).map { index ->
                                val item = ghost.getJSONObject(index)
                                Pair(item.getString("key"), item.optInt("minutes"))
                            }
                            // Ghost entries are stored as key and minutes pairs, and an entry
                            // without "minutes" defaults to 0.
                            store.ghostModeStore.update { entries }
                            // Setting ghost mode starts the sweep, which then queues its own next run.
                            WorkManager.getInstance(manager.context).enqueueUniqueWork("ghost-sweep", ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<GhostSweepWorker>().build())
                        }
                        val quickReplies = userData.optJSONArray("quickReplies")
                        if (quickReplies != null) {
                            store.quickRepliesStore.update { (0 until quickReplies.length()).map { store.decReply(quickReplies.getJSONObject(it)) } }
                        }
                        val blockRules = userData.optJSONArray("blockRules")
                        if (blockRules != null) {
                            val rules = ArrayList<BlockRule>()
                            for (index in 0 until blockRules.length()) {
                                rules.add(store.decRule(blockRules.getJSONObject(index)))
                            }
                            store.blockRulesStore.update { rules }
                        }
                        val starred = userData.optJSONArray("starred")
                        if (starred != null) {
                            val items = ArrayList<StarredMessage>()
                            for (index in 0 until starred.length()) {
                                items.add(store.decStar(starred.getJSONObject(index)))
                            }
                            store.starredStore.update { items }
                        }
                        val filterRules = userData.optJSONArray("filterRules")
                        if (filterRules != null) {
                            val rules = ArrayList<FilterRule>()
                            for (index in 0 until filterRules.length()) {
                                rules.add(store.decFilter(filterRules.getJSONObject(index)))
                            }
                            store.filterRulesStore.update { rules }
                        }
                        val customCategories = userData.optJSONArray("customCategories")
                        if (customCategories != null) {
                            val categories = ArrayList<CustomCategory>()
                            for (index in 0 until customCategories.length()) {
                                categories.add(store.decCategory(customCategories.getJSONObject(index)))
                            }
                            store.contactGroupsStore.update { categories }
                        }
                        val savedItems = userData.optJSONArray("savedItems")
                        if (savedItems != null) {
                            val items = ArrayList<ClipboardItem>()
                            for (index in 0 until savedItems.length()) {
                                items.add(store.decSaved(savedItems.getJSONObject(index)))
                            }
                            store.templateStore.update { items }
                        }
                        val reminders = userData.optJSONArray("reminders")
                        if (reminders != null) {
                            val items = (0 until reminders.length()).map { index ->
                                store.decReminder(reminders.getJSONObject(index))
                            }
                            store.remindersStore.update { items }
                        }
                        val bulkTemplates = userData.optJSONArray("bulkTemplates")
                        if (bulkTemplates != null) {
                            val templates = (0 until bulkTemplates.length()).map { index ->
                                store.decBulkTemplate(bulkTemplates.getJSONObject(index))
                            }
                            store.bulkTemplatesStore.update { templates }
                        }
                    }
                    // Messages are imported on the blocking pool after all user-data updates have
                    // been issued: each goes into the provider as received (1) or sent (2) on its
                    // slot's SIM, and the count of messages is this mode's result.
                    withContext(Dispatchers.IO) {
                        val repository = manager.repository
                        list.forEach { m ->
                            val subId = repository.sendTransport.simCards.value.firstOrNull { it.slotIndex == m.subId }?.subscriptionId ?: -1
                            repository.permissionPolicy.insertMessage(m.address, m.body, m.timestamp, if (m.direction == Direction.OUT) 2 else 1, m.read, subId, 0L)
                        }
                        repository.runSync()
                        list.size
                    }
                }
                10 -> {
                    val reference = h as AtomicReference<Any?>
                    val scope = g as CoroutineScope
                    val job = scope.coroutineContext.job
                    // The factory runs with the invocation scope, and its value is recorded in the
                    // new session next to that scope's job.
                    val value = (f as (Any?) -> Any?)(scope)
                    val current = SessionMutexForward.session(job, value)
                    val previous = reference.getAndSet(current)
                    if (previous != null) {
                        // Installing the new call first and then cancelling and joining the
                        // previous one means the old action is fully finished before the new
                        // action starts.
                        SessionMutexForward.job(previous).cancelAndJoin()
                    }
                    try {
                        (i as suspend (Any?) -> Any?)(SessionMutexForward.value(current))
                    } finally {
                        // The reference is cleared only while it still holds this call. The loop
                        // ends once the clear succeeds or a newer call has replaced it, so a newer
                        // call's entry is never removed.
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                    }
                }
                11 -> {
                    // f holds the received channel result. A successful value is stored as the
                    // latest and the body returns, so for example the values 1 and 2 leave 2
                    // pending.
                    val received = (f as ChannelResult<Any?>).holder
                    val latest = h as Ref.ObjectRef<Any?>
                    val failed = received is ChannelResult.Failed
                    if (!failed) {
                        latest.element = received
                    }
                    val collector = i as FlowCollector<Any?>
                    if (!failed) {
                        return@body Unit
                    }
                    // A close with a cause rethrows that cause. A plain close instead emits the
                    // pending value, with the null marker turned back into null, and then marks
                    // the state DONE.
                    val cause = (received as? ChannelResult.Closed)?.cause
                    if (cause != null) {
                        throw cause
                    }
                    val pending = latest.element
                    if (pending != null) {
                        collector.emit(if (pending !== NULL) pending else null)
                    }
                    latest.element = DONE
                    Unit
                }
                12 -> {
                    val state = h as MutableSharedFlow<Any?>
                    // Only command ordinals 0 to 2 are handled: 0 starts copying the source into
                    // the state, 1 does nothing, and 2 resets the state to the initial value held
                    // in i, or clears its replay cache when there is none.
                    when ((g as SharingCommand).ordinal) {
                        0 -> (f as Flow<Any?>).collect(state)
                        1 -> {
                        }
                        2 -> {
                            // Without an initial value (the NO_VALUE marker) the replay cache is
                            // cleared instead.
                            if (i === NO_VALUE) {
                                state.resetReplayCache()
                            } else {
                                state.tryEmit(i)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Unit
                }
                13 -> {
                    val source = f as Flow<Any?>
                    val state = h as MutableSharedFlow<Any?>
                    val strategy = g as SharingStarted
                    // Eager sharing starts collecting at once, without looking at subscribers.
                    if (strategy === SharingStarted.Eagerly) {
                        source.collect(state)
                        return@body Unit
                    }
                    if (strategy !== SharingStarted.Lazily) {
                        // For a custom strategy, subscription counts become distinct commands.
                        // Each new command cancels the handling of the previous one through
                        // collectLatest and then runs in a mode 12 instance.
                        val commands = strategy.command(state.subscriptionCount).distinctUntilChanged()
                        commands.collectLatest(m0_2(source, state, i, null, 12) as suspend (Any?) -> Unit)
                        return@body Unit
                    }
                    // Lazy sharing first suspends until there is a subscriber, then collects the
                    // source for the rest of the coroutine.
                    state.subscriptionCount.first { it > 0 }
                    source.collect(state)
                    Unit
                }
                14 -> {
                    val rect = h as Rect
                    // The platform Rect is turned into an IntRect for the capture, and the result
                    // is converted back to a Rect before going to the consumer.
                    val area = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                    val captured = suspendCoroutineUninterceptedOrReturn { ComposeScrollCaptureCallbackForward.onScrollCaptureImageRequest(g as ComposeScrollCaptureCallback, f as ScrollCaptureSession, area, it) } as IntRect
                    (i as Consumer<Any?>).accept(captured.toAndroidRect())
                    Unit
                }
                15 -> {
                    coroutineScope(LibraryLambdaForward.create("androidx.compose.foundation.gestures.TapGestureDetectorKt\$detectTapAndPress\$2", g, f, h, i) as suspend CoroutineScope.() -> Any?)
                    // Reached only if the scoped press handling ever returns; invoke reports this
                    // mode as suspended whatever happens.
                    throw KotlinNothingValueException()
                }
                16 -> {
                    val animator = f as Animatable<Any?, AnimationVector>
                    // If g already equals the animator's target, the body returns without starting
                    // an animation or calling the listener.
                    if (g == animator.targetValue) {
                        return@body Unit
                    }
                    animator.animateTo(g, (h as MutableState<Any?>).value as AnimationSpec<Any?>)
                    // The listener and the spec are read from their holders when this runs, so it
                    // sees their latest values. The listener gets the animator's current value
                    // after animateTo returns, and nothing is called if no listener is set.
                    val listener = (i as MutableState<Any?>).value as ((Any?) -> Any?)?
                    listener?.invoke(animator.value)
                    Unit
                }
                17 -> {
                    // InfiniteTransition.run's frame loop, run as that library lambda in the scope
                    // it was invoked with; it never returns.
                    (LibraryLambdaForward.create("androidx.compose.animation.core.InfiniteTransition\$run\$1\$1", h, i) as suspend (Any?) -> Any?)(f)
                }
                18 -> g()
                19 -> h()
                20 -> i()
                21 -> j()
                else -> {
                    // Default branch: Room's createFlow block over the work database, the
                    // collector, the table-name array and the query callable. The transaction flag
                    // is not among the captured values: false, the query dispatcher.
                    coroutineScope(LibraryLambdaForward.create(
                            "androidx.room.CoroutinesRoom\$Companion\$createFlow\$1\$1",
                            false,
                            f,
                            g,
                            h,
                            i
                        ) as suspend CoroutineScope.() -> Any?)
                    Unit
                }
            }
        }
        // The body either finishes at once, and its value is returned directly, or it returns the
        // suspended marker and later resumes this instance through the label check above.
        return body.startCoroutineUninterceptedOrReturn(this)
    }
}
