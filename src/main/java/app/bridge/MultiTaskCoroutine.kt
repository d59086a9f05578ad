/*
 * Runs one of nine short coroutine bodies chosen by kind, each casting the receiver, first and
 * second slots to the types its body expects. invoke asks create for a fresh instance bound to the
 * given scope, then runs that instance's invokeSuspend at once with a successful Unit result. For
 * kinds 0, 2, 5 and 6, create stores the coroutine scope in receiver; the other kinds keep the
 * receiver they were built with. No branch suspends, so each call returns its branch value
 * directly: a Job for kind 0, a Boolean for kind 5, a message list for kind 6 and Unit otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Telephony
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import app.consent.ConsentState
import app.data.DataSource
import app.data.StateSync
import app.filter.BackupInfo
import app.filter.Direction
import app.filter.Message
import app.filter.MessageStatus
import app.filter.ThreadCategory
import app.sms.LambdaDispatcher
import app.sms.SmsContext
import app.ui.ChatRepository
import app.ui.MessagesViewModel2
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Suspend lambda shared by several coroutine bodies; [kind] selects the body that runs.
 */
internal class MultiTaskCoroutine(
    @JvmField var receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** Leaves [receiver] unset; [create] fills it with the coroutine scope. */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : this(null, first, second, completion, kind)

    /**
     * Builds a new instance for each run. Kinds 0, 2, 5 and 6 take the scope passed as value into
     * receiver, while every other kind copies this instance's receiver unchanged; any kind above 7
     * becomes kind 8.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val c = continuation as Continuation<Any?>
        return when (kind) {
            0 -> MultiTaskCoroutine(first, second, c, 0).also { it.receiver = value }
            1 -> MultiTaskCoroutine(receiver, first, second, c, 1)
            2 -> MultiTaskCoroutine(first, second, c, 2).also { it.receiver = value }
            3 -> MultiTaskCoroutine(receiver, first, second, c, 3)
            4 -> MultiTaskCoroutine(receiver, first, second, c, 4)
            5 -> MultiTaskCoroutine(first, second, c, 5).also { it.receiver = value }
            6 -> MultiTaskCoroutine(first, second, c, 6).also { it.receiver = value }
            7 -> MultiTaskCoroutine(receiver, first, second, c, 7)
            else -> MultiTaskCoroutine(receiver, first, second, c, 8)
        }
    }

    /**
     * Always runs a copy made by create rather than this instance, so every call starts with its
     * own receiver and continuation.
     */
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as MultiTaskCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Every branch calls getOrThrow on the incoming result, so a failed result is rethrown before
     * that branch does any work.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        return when (kind) {

            0 -> {
                `$result`.getOrThrow()
                // Starts both tasks undispatched in the given scope
                val scope = receiver as CoroutineScope
                // UNDISPATCHED runs each LaunchedCoroutine body in the caller's thread until its
                // first suspension, so kind 1 starts before kind 2 does.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LaunchedCoroutine(first, second, null, 1) as suspend CoroutineScope.() -> Unit
                )
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LaunchedCoroutine(first, second, null, 2) as suspend CoroutineScope.() -> Unit
                )
            }

            1 -> {
                `$result`.getOrThrow()
                // The pending route is read from receiver and opened by the repository.
                (second as ChatRepository).openFolder(first as NavHostController, (receiver as MutableState<String?>).value)
                Unit
            }

            2 -> {
                `$result`.getOrThrow()
                if ((first as String).isBlank()) {
                    val ts = second as FocusRequester
                    runCatching { ts.requestFocus() }
                }
                Unit
            }

            3 -> {
                `$result`.getOrThrow()
                // Preselects the newest backup when nothing is chosen yet
                val backups = receiver as MutableState<String?>
                // Both the chosen backup and the picked Uri must be null, so an explicit user
                // choice is never overwritten.
                if (backups.value == null && (first as MutableState<Uri?>).value == null) {
                    // With an empty list, maxByOrNull returns null, so the selection stays null.
                    val found = ((second as MutableState<List<BackupInfo>>).value)
                        .maxByOrNull { it.createdAt }
                    backups.value = found?.backupId
                }
                Unit
            }

            4 -> {
                `$result`.getOrThrow()
                // The selection is cleared only when the flag is false and the category is BULK;
                // in every other case it is left as it is.
                if (!(first as MutableState<Boolean>).value &&
                    (second as State<ThreadCategory>).value == ThreadCategory.BULK) {
                    (receiver as MessagesViewModel2).clearSelection()
                }
                Unit
            }

            5 -> {
                `$result`.getOrThrow()
                // Downscales the picked image to at most 1600 px per side and saves it as the wallpaper
                val ctx = first as Context
                val uri = second as Uri
                runCatching {
                    // The first decode reads only the bounds. For a 4000 by 3000 image, 4000/1 and
                    // 4000/2 both exceed 1600, so the loop stops at 4, which gives about 1000 by
                    // 750.
                    var sampleSize = 1
                    val sizeOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    ctx.contentResolver.openInputStream(uri)?.use {
                        BitmapFactory.decodeStream(it, null, sizeOpts)
                    }
                    while (maxOf(sizeOpts.outWidth, sizeOpts.outHeight) / sampleSize > 1600) {
                        sampleSize *= 2
                    }
                    // A null stream or a failed decode returns false from the whole invokeSuspend,
                    // and any exception becomes false through getOrDefault.
                    val stream = ctx.contentResolver.openInputStream(uri) ?: return false
                    val bmp = stream.use {
                        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
                            inSampleSize = sampleSize
                        })
                    } ?: return false
                    // The JPEG is written at quality 85 to a temporary file first, so
                    // wallpaper.jpg changes only after compress has finished; the branch result is
                    // the Boolean from renameTo.
                    val tmp = File(ctx.filesDir, "wallpaper.jpg.tmp")
                    tmp.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                    tmp.renameTo(File(ctx.filesDir, "wallpaper.jpg"))
                }.getOrDefault(false)
            }

            6 -> {
                `$result`.getOrThrow()
                val context = first as SmsContext
                // Returns an empty list without querying whenever isDefault reports false.
                if (!context.isDefault()) return emptyList<Message>()
                val result = mutableListOf<Message>()
                val uri = Telephony.Sms.CONTENT_URI
                // The column indexes used below follow this order: 0 is _id, 4 is date, 5 is type,
                // 7 is status and 8 is sub_id.
                val proj = arrayOf("_id", "thread_id", "address", "body", "date", "type", "read", "status", "sub_id")
                val mapSubToSim = second as LambdaDispatcher
                var cap = 0
                // Read errors are ignored; the messages read so far are returned
                runCatching {
                    context.context.contentResolver.query(uri, proj, null, null, "date DESC")?.use { c ->
                        while (c.moveToNext() && cap < 20_000) {
                            cap++
                            val typeInt = c.getInt(5)
                            val delivered = c.getInt(7)
                            val typeEnum = when (typeInt) {
                                1    -> MessageStatus.RECEIVED
                                // A sent row (type 2) whose status column is 0 maps to DELIVERED,
                                // and any other status maps to SENT; types 4 and 6 map to SENDING,
                                // 5 to FAILED, and unlisted types to SENT.
                                2    -> if (delivered == 0) MessageStatus.DELIVERED else MessageStatus.SENT
                                4, 6 -> MessageStatus.SENDING
                                5    -> MessageStatus.FAILED
                                else -> MessageStatus.SENT
                            }
                            // Drafts (type 3) are skipped
                            if (typeInt == 3) continue
                            // Null address or body become empty strings, and only type 1 counts as
                            // incoming. The raw sub_id passes through the LambdaDispatcher before
                            // it is stored.
                            result.add(Message(
                                id = c.getLong(0), threadId = c.getLong(1),
                                address = c.getString(2).orEmpty(), body = c.getString(3).orEmpty(),
                                timestamp = c.getLong(4),
                                direction = if (typeInt == 1) Direction.IN else Direction.OUT,
                                status = typeEnum, read = c.getInt(6) == 1,
                                subId = mapSubToSim(c.getInt(8))
                            ))
                        }
                    }
                }
                result
            }

            7 -> {
                `$result`.getOrThrow()
                // Marks items complete once they are neither in progress nor excluded
                val filtered = (receiver as MutableState<Set<NavBackStackEntry>>).value
                val navigator: DialogNavigator = first as DialogNavigator
                val consumed = second as SnapshotStateList<NavBackStackEntry>
                for (chat in filtered) {
                    // An item is marked complete only when it is absent from the navigator's
                    // current transitions list and also absent from the exclude set.
                    if (!navigator.state.transitionsInProgress.value.contains(chat) &&
                        !consumed.contains(chat)) {
                        navigator.state.markTransitionComplete(chat)
                    }
                }
                Unit
            }

            else -> {
                val now = second as DataSource
                val dao = first as StateSync
                `$result`.getOrThrow()
                val ref = receiver as ConsentState
                // The flag is compared with true, so a null flag is treated like false.
                val wasFresh = ref.initialized
                // Syncs only on runs after the first one
                if (wasFresh == true) {
                    dao.syncValue(now.value())
                    dao.syncTarget(now.target())
                }
                // The flag is set after the check, so the first run only marks the state as
                // initialized and every later run pushes value and target to the StateSync.
                ref.initialized = true
                Unit
            }
        }
    }
}
