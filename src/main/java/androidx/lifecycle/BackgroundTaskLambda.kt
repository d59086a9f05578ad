// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.ContactsContract
import android.provider.Telephony
import android.telephony.SubscriptionManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.sms.BackupManager
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.FieldComparator
import app.sms.SmsSyncManager as ConversationViewModelHolder
import app.sms.StickerRepository
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.filter.BackupGroup
import app.filter.BackupInfo
import app.filter.Language
import app.filter.Message
import app.filter.PhoneNumbers2
import app.filter.SimCard
import app.filter.StickerPack
import org.json.JSONObject
import app.ui.ConversationViewModel as ChatSession
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.CursorAnimationStateForward
import screens.ImageCache

/**
 * One suspend lambda of arity two whose behaviour is picked by caseIndex; create, invoke and
 * invokeSuspend each branch on the same index, so a new case needs a matching branch in all three.
 */
internal class BackgroundTaskLambda : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Mutable because create fills it after construction for cases 0, 6, 7, 8 and 11 with the
     * first value passed to the lambda; cases 0 and 11 later read it as the CoroutineScope, and
     * the other cases keep the receiver captured at construction.
     */
    var receiver: Any?
    val argument: Any?
    val caseIndex: Int

    /**
     * Used for cases that capture both receiver and argument up front; the arity 2 given to
     * SuspendLambda matches the two-parameter function type.
     */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Used when create supplies the receiver afterwards, so it starts as null.
     */
    constructor(argument: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.argument = argument
        this.receiver = null
    }

    /**
     * Each run gets a new instance bound to its own completion, so this captured lambda object is
     * never resumed itself. Cases 0, 6, 7, 8 and every unlisted index copy value into receiver;
     * the others ignore value and reuse the captured receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseIndex) {
            0 -> {
                val q = BackgroundTaskLambda(argument, completion, 0)
                q.receiver = value
                return q
            }
            1 -> return BackgroundTaskLambda(receiver, argument, completion, 1)
            2 -> return BackgroundTaskLambda(receiver, argument, completion, 2)
            3 -> return BackgroundTaskLambda(receiver, argument, completion, 3)
            4 -> return BackgroundTaskLambda(receiver, argument, completion, 4)
            5 -> return BackgroundTaskLambda(receiver, argument, completion, 5)
            6 -> {
                val q = BackgroundTaskLambda(argument, completion, 6)
                q.receiver = value
                return q
            }
            7 -> {
                val q = BackgroundTaskLambda(argument, completion, 7)
                q.receiver = value
                return q
            }
            8 -> {
                val q = BackgroundTaskLambda(argument, completion, 8)
                q.receiver = value
                return q
            }
            9 -> return BackgroundTaskLambda(receiver, argument, completion, 9)
            10 -> return BackgroundTaskLambda(receiver, argument, completion, 10)
            else -> {
                // Any index not listed above ends up as case 11, which invokeSuspend handles in
                // its else branch.
                val q = BackgroundTaskLambda(argument, completion, 11)
                q.receiver = value
                return q
            }
        }
    }

    /**
     * Starts the body at once: it builds a fresh instance from p1 and the continuation p2, then
     * runs its only step with a successful Unit. Cases 0 to 4 and 6 to 9 drop that step's return
     * and report Unit; cases 5, 10 and 11 reach the else branch and pass back what invokeSuspend
     * returns, such as the image, the thread id or the Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // p2 must be the caller's continuation; any other type throws ClassCastException
                // here.
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            1 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            2 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            3 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            4 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            6 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            7 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            8 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            9 -> {
                val e = p2 as Continuation<*>
                val f = create(p1, e) as BackgroundTaskLambda
                f.invokeSuspend(Result.success(Unit))
                return Unit
            }
            else -> {
                val e = p2 as Continuation<*>
                return (create(p1, e) as BackgroundTaskLambda).invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Runs each body in a single step; no branch calls a suspending function, so every path
     * returns its final value rather than a suspension marker.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        // argument is read once as t and cast per case to the type that case expects; a caller
        // passing the wrong type fails with ClassCastException.
        val t = argument
        when (caseIndex) {
            0 -> {
                // Rethrows if the resume carried a failure, so a body never runs after an
                // exception was delivered.
                result.getOrThrow()
                // Case 0 binds a LifecycleBoundScope to its lifecycle.
                val scope = receiver as CoroutineScope
                val r = t as LifecycleBoundScope
                val d2 = r.lifecycle
                // Every state from INITIALIZED up registers the scope as an observer so it can
                // cancel itself on destruction; only DESTROYED is lower, and then the launching
                // scope's context is cancelled instead.
                if (d2.currentState >= Lifecycle.State.INITIALIZED) {
                    d2.addObserver(r)
                } else {
                    scope.coroutineContext.cancel(null)
                }
                return unit
            }
            1 -> {
                // Case 1 copies the receiver list and pushes the copy into the state.
                result.getOrThrow()
                (t as MutableState<List<*>>).value = (receiver as List<*>).toList()
                return unit
            }
            2 -> {
                result.getOrThrow()
                // Case 2 clears a selected message id that matches no message in the list; for
                // example, selection 42 with messages 10 and 11 becomes null, while selection 10
                // stays.
                val e = receiver as MutableState<Long?>
                val v1 = e.value
                // A null selection is left alone and the list is not scanned.
                if (v1 != null) {
                    val value = (t as MutableState<List<Message>>).value
                    var exists = false
                    for (m in value) {
                        if (m.id == e.value) {
                            exists = true
                            break
                        }
                    }
                    if (!exists) {
                        e.value = null
                    }
                }
                return unit
            }
            3 -> {
                result.getOrThrow()
                // Case 3 launches one mark-read on the session's viewModelScope only when at least
                // one message is unread; an empty or all-read list launches nothing. The session
                // marks its thread read through setThreadActive(true), which the open chat holds.
                val value = (t as MutableState<List<Message>>).value
                var containsFalse = false
                for (it in value) {
                    if (!it.read) {
                        containsFalse = true
                        break
                    }
                }
                if (containsFalse) {
                    val e = receiver as ChatSession
                    val cs = e.viewModelScope
                    cs.launch { e.setThreadActive(true) }
                }
                return unit
            }
            // Case 4 asks the StickerRepository to update using the sticker pack's id.
            4 -> {
                result.getOrThrow()
                (receiver as StickerRepository).update((t as StickerPack).id)
                return unit
            }
            // Case 5 calls the receiver function for a file, decodes it as a bitmap and caches the
            // wrapped image under the path in argument; it returns the image, or null when no file
            // is given or decoding fails.
            5 -> {
                result.getOrThrow()
                val file = (receiver as () -> Any?).invoke() as File?
                if (file != null) {
                    val path = t as String
                    // decodeFile returns null for a missing or undecodable file instead of
                    // throwing, which the next check relies on.
                    val decoded = BitmapFactory.decodeFile(file.path)
                    if (decoded != null) {
                        val vs = decoded.asImageBitmap()
                        // The cache is written only on success, so a failed decode leaves any
                        // earlier entry for that path untouched.
                        ImageCache.entries[path] = vs
                        return vs
                    }
                }
                return null
            }
            // Case 6 reads contacts into BackupGroup records keyed by contact id and hands them to
            // ContactsRequest; without READ_CONTACTS it hands over an empty list.
            6 -> {
                result.getOrThrow()
                val a = t as ContactsRequest
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(a.context, "android.permission.READ_CONTACTS") == 0) {
                    // LinkedHashMap keeps first-seen order, which follows the display-name sort of
                    // the phone query.
                    val map = LinkedHashMap<Long, BackupGroup>()
                    var phoneCursor: Cursor? = null
                    try {
                        phoneCursor = a.context.contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED
                            ),
                            null,
                            null,
                            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
                        )
                        if (phoneCursor != null) {
                            while (phoneCursor.moveToNext()) {
                                val id = phoneCursor.getLong(0)
                                // Rows lacking a name or a number are skipped, so a contact whose
                                // rows all lack a number never gets a record.
                                val name = phoneCursor.getString(1) ?: continue
                                val number = phoneCursor.getString(2) ?: continue
                                // A contact with several numbers yields one row per number; the
                                // first row creates the record and later rows merge into it.
                                val fx = map[id]
                                if (fx == null) {
                                    val numbers = listOf(number)
                                    // The contact frequency comes from the first row only.
                                    val freq = phoneCursor.getInt(3)
                                    // Given and family names start empty and are filled by the
                                    // second query.
                                    map[id] = BackupGroup(id, name, numbers, freq, "", "")
                                } else {
                                    // Merge the numbers, dropping ones that normalize to the same value
                                    val combined = fx.numbers + number
                                    val seen = HashSet<String>()
                                    val uniq = ArrayList<String>()
                                    for (s in combined) {
                                        // Duplicates are judged by normalized form, but the
                                        // earliest raw spelling is the one kept.
                                        val norm = PhoneNumbers2.normalize(s)
                                        if (seen.add(norm)) {
                                            uniq.add(s)
                                        }
                                    }
                                    map[id] = fx.copy(numbers = uniq)
                                }
                            }
                        }
                    } catch (t1: Throwable) {
                        // Errors are ignored; contacts read so far are kept.
                    } finally {
                        // Close is guarded on its own so a close failure cannot escape after a
                        // partial read.
                        if (phoneCursor != null) {
                            try {
                                phoneCursor.close()
                            } catch (a1: Throwable) {
                            }
                        }
                    }
                    // Second pass: structured-name rows fill givenName and familyName for contacts
                    // that already have a phone record.
                    var nameCursor: Cursor? = null
                    try {
                        nameCursor = a.context.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            arrayOf(
                                ContactsContract.Data.CONTACT_ID,
                                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
                            ),
                            "mimetype=?",
                            arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
                            null
                        )
                        if (nameCursor != null) {
                            while (nameCursor.moveToNext()) {
                                val id = nameCursor.getLong(0)
                                val fx = map[id]
                                val any = fx ?: continue
                                // A record that already holds a non-empty given or family name
                                // keeps it, so with several name rows the first non-empty one
                                // wins; a row whose parts were both null leaves the record open
                                // for later rows.
                                if (any.givenName.length > 0 || any.familyName.length > 0) continue
                                val givenName = nameCursor.getString(1) ?: ""
                                val familyName = nameCursor.getString(2) ?: ""
                                map[id] = any.copy(givenName = givenName, familyName = familyName)
                            }
                        }
                    } catch (t1: Throwable) {
                        // Errors are ignored; names read so far are kept.
                    } finally {
                        if (nameCursor != null) {
                            try {
                                nameCursor.close()
                            } catch (a1: Throwable) {
                            }
                        }
                    }
                    // Publishes whatever was collected, even when a query threw partway through.
                    ContactsRequest.setContacts(a, map.values.toList())
                } else {
                    ContactsRequest.setContacts(a, emptyList())
                }
                return unit
            }
            // Case 7 builds the SIM card list for the ConversationIndex and stores it in simCards.
            7 -> {
                result.getOrThrow()
                val d = t as ConversationIndex
                // The list is empty without READ_PHONE_STATE or when reading subscriptions throws.
                val cards =
                    if (ContextCompat.checkSelfPermission(d.context, "android.permission.READ_PHONE_STATE") == 0) {
                        val ctx = d.context
                        try {
                            val mgr = ctx.getSystemService(SubscriptionManager::class.java)
                            // A missing SubscriptionManager or a null subscription list counts as
                            // no subscriptions.
                            val subs = mgr?.activeSubscriptionInfoList ?: emptyList()
                            val list = subs.map { sub ->
                                val phone = try {
                                    // From API 33 the number comes from
                                    // SubscriptionManager.getPhoneNumber, earlier from the
                                    // deprecated SubscriptionInfo.number; a failure here drops
                                    // only that card's number.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        ctx.getSystemService(SubscriptionManager::class.java)
                                            ?.getPhoneNumber(sub.subscriptionId)
                                    } else {
                                        @Suppress("DEPRECATION")
                                        sub.number
                                    }
                                } catch (t1: Throwable) {
                                    null
                                }
                                // The label prefers the carrier name and falls back to the display
                                // name; a blank number becomes null.
                                SimCard(
                                    sub.subscriptionId,
                                    sub.simSlotIndex,
                                    sub.carrierName?.toString() ?: sub.displayName.toString(),
                                    phone?.takeIf { s -> s.isNotBlank() }
                                )
                            }
                            list.sortedWith(FieldComparator(0) as Comparator<SimCard>)
                        } catch (t1: Throwable) {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }

                val c = d.simCards
                var result2 = cards
                // Without SMS permission, sample SIM cards are shown instead of an empty list
                if (result2.isEmpty() && ContextCompat.checkSelfPermission(d.context, "android.permission.READ_SMS") != 0) {
                    // The language provider's result picks which labels the two sample cards
                    // carry.
                    val lang = d.languageProvider.invoke() as Language
                    val isFa = lang == Language.FA
                    result2 = listOf(
                        SimCard(1, 0, if (isFa) "همراه اول" else "MCI", "09120001234"),
                        SimCard(2, 1, if (isFa) "ایرانسل" else "Irancell", "09350005678")
                    )
                }
                // simCards always receives a list: the real cards, the samples, or an empty list
                // when SMS permission is granted but no card was read.
                c.value = result2
                return unit
            }
            // Case 8 lists the ".pbk" backup files, reads each one's ".meta" JSON
            // sidecar and publishes BackupInfo entries to backups.
            8 -> {
                result.getOrThrow()
                val h = t as BackupManager
                val d2 = h._backups
                // listFiles returns null for a missing or unreadable directory, which becomes an
                // empty list here.
                val files = h.backupDir().listFiles { f -> f.name.endsWith(".pbk") } ?: emptyArray()
                val list = ArrayList<BackupInfo>()
                for (f in files) {
                    val mp = File(f.path + ".meta")
                    // A missing or malformed sidecar yields null, and then creation time falls
                    // back to the file's lastModified, both counts to 0 and encrypted to true.
                    val meta = try {
                        JSONObject(mp.readText())
                    } catch (t1: Throwable) {
                        null
                    }
                    // When the sidecar parses but lacks a key, optLong and optInt give 0 and
                    // encrypted defaults to true, so a present sidecar without createdAt reports 0
                    // rather than the file time.
                    list.add(
                        BackupInfo(
                            f.name,
                            meta?.optLong("createdAt") ?: f.lastModified(),
                            meta?.optInt("messages") ?: 0,
                            meta?.optInt("attachments") ?: 0,
                            f.length(),
                            meta?.optBoolean("encrypted", true) ?: true
                        )
                    )
                }
                val sorted = list.sortedByDescending { it.createdAt }
                d2.value = sorted
                return unit
            }
            // Case 9 removes one message, by its id, from the holder's sms store.
            9 -> {
                result.getOrThrow()
                val c = (receiver as ConversationViewModelHolder).permissionPolicy
                val a = (t as Message).id
                c.remove(listOf(a))
                return unit
            }
            // Case 10 resolves the thread id for a set of addresses through Telephony.Threads;
            // duplicate addresses collapse in the set, and any failure gives -1.
            10 -> {
                result.getOrThrow()
                val c = (receiver as ConversationViewModelHolder).permissionPolicy
                val addresses = t as List<String>
                val tid = try {
                    Telephony.Threads.getOrCreateThreadId(c.context, addresses.toSet())
                } catch (t2: Throwable) {
                    -1L
                }
                // This Long becomes the lambda's result through invoke's else branch.
                return tid
            }
            else -> {
                // Case 11 is CursorAnimationState.snapToVisibleAndAnimate's body: it swaps the
                // cursor's animation job.
                result.getOrThrow()
                val scope = receiver as CoroutineScope
                val f2 = t as CursorAnimationState
                // Taking the old job and clearing the slot happen in one atomic step, so two
                // concurrent runs cannot both take the same job; the old job is handed to
                // the launched body rather than cancelled here.
                val x = CursorAnimationStateForward.animationJob(f2).getAndSet(null) as Job?
                val b2 = CursorAnimationStateForward.animationJob(f2)
                // The new coroutine starts before it is stored, so its body may run while the slot
                // is still null.
                val y = scope.launch(
                    block = CursorAnimationStateForward.animate(x, f2) as suspend CoroutineScope.() -> Unit
                )
                // Store the new job unless another one was stored in the meantime
                while (true) {
                    // Returns true when the slot was still empty and now holds the new job, false
                    // when another job is already there; if the swap fails but the slot reads null
                    // again, the loop retries.
                    if (b2.compareAndSet(null, y)) {
                        return true
                    }
                    if (b2.get() != null) {
                        return false
                    }
                }
            }
        }
    }
}
