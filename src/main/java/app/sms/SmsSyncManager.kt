/*
 * The app's message store. runSync reads content://sms into messages, and conversations groups
 * them by thread into inbox rows through ChatListBuilder; a ContentObserver on the provider runs
 * it again after every change. Without the default SMS role the store is offline: the provider is
 * not read and messages are kept in memory only (see SampleRecords). Sending writes the message
 * to the outbox and hands it to the SIM's SmsManager through SmsContext.
 */
package app.sms

import android.database.ContentObserver
import android.net.Uri
import android.provider.Telephony
import app.filter.ChatSettings
import app.filter.Conversation
import app.filter.ConversationItem
import app.filter.Direction
import app.filter.Language
import app.filter.Message
import app.filter.MessageStatus
import app.filter.PhoneNumbers2
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import app.filter.ThreadCategory
import app.filter.normalizeAddress
import app.bridge.MultiTaskCoroutine
import app.ui.ChainedComparator
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmsSyncManager(
    @JvmField val permissionPolicy: SmsContext,
    val appData: AppDataRepository,
    val remoteGateway: ContactsRequest,
    val sendTransport: ConversationIndex,
    @JvmField val scope: CoroutineScope,
) {
    /** True while the app lacks the default SMS role; messages then live in memory only. */
    val offlineFlag = MutableStateFlow(false)

    /** Ids of messages that exist only in memory count down from 0. */
    val idCounter = AtomicLong()

    /** ChatListBuilder's classification of each thread, kept while its inputs stay the same. */
    val cachedThreads = ConcurrentHashMap<Long, SyncRequest>()

    val isBusy = MutableStateFlow(false)

    /** Called after every change of messages. */
    var onChangeCallback: (() -> Unit)? = null

    private val store = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = store.asStateFlow()

    /** Incoming messages not read yet. */
    val unreadFlow: StateFlow<List<Message>> = store.map { list -> list.filter { it.direction == Direction.IN && !it.read } }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** One row per thread, pinned threads first, then the newest. */
    val conversations: StateFlow<List<Conversation>> =
        combine(store, appData.threadPrefs, appData.filterRules, appData.contactGroups, remoteGateway.contacts) { list, prefs, rules, groups, _ ->
            val settings = appData.settings.state.value
            val fa = settings.language == Language.FA
            val titles = if (offlineFlag.value) SampleRecords.sampleRecords.associate { it.id to if (fa) it.nameFa else it.nameEn } else emptyMap()
            // Domains the user cleared count as trusted, marked ones as reported.
            val options = PhishConfig(true, true, ArrayList(settings.excludedDomains.map { it.domain }), ArrayList(settings.markedDomains.map { it.domain }))
            val builder = ChatListBuilder(this, titles, prefs, ArrayList(rules), true, groups, options, emptySet())
            val byThread = list.groupBy { it.threadId }
            cachedThreads.keys.retainAll(byThread.keys)
            byThread.map { builder(it.key, it.value) }
                // Pinned first (FieldComparator 3), then newest (ChainedComparator 1's tie-break).
                .sortedWith(ChainedComparator(1, FieldComparator(3)) as Comparator<Conversation>)
        }.flowOn(Dispatchers.Default).stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val syncRunner = SequentialRunner(scope) { load() }
    private var started: Job? = null

    fun getMessages(): List<Message> = store.value

    fun publish(list: List<Message>) {
        store.value = list
        onChangeCallback?.invoke()
    }

    /** Runs the first sync once and then follows the provider; later calls wait for that first sync. */
    suspend fun start() {
        val flow = synchronized(this) {
            started ?: scope.launch {
                permissionPolicy.context.contentResolver.registerContentObserver(Telephony.Sms.CONTENT_URI, true, object : ContentObserver(null) {
                    override fun onChange(selfChange: Boolean, uri: Uri?) {
                        scope.launch { runSync() }
                    }
                })
                // The phone's contacts name the threads (MessageMaintenanceTask's contacts job).
                MessageMaintenanceTask(this@SmsSyncManager, 2).run()
                runSync()
            }.also { started = it }
        }
        flow.join()
    }

    /** Runs the first sync, and reads again when the app became (or stopped being) the default SMS app since the last read. */
    suspend fun syncIfNeeded() {
        start()
        if (offlineFlag.value == permissionPolicy.isDefault()) runSync()
    }

    /** Reads the provider again; runs never overlap. */
    suspend fun runSync() = syncRunner.runExclusive()

    private suspend fun load() {
        isBusy.value = true
        try {
            offlineFlag.value = !permissionPolicy.isDefault()
            // Messages still waiting to be sent (negative ids) are not in the provider yet.
            if (!offlineFlag.value) {
                val slots = LambdaDispatcher(sendTransport.simCards.value.associate { it.subscriptionId to it.slotIndex })
                // The first commit's provider read, MultiTaskCoroutine kind 6.
                @Suppress("UNCHECKED_CAST")
                val read = MultiTaskCoroutine(permissionPolicy, slots, null, 6) as suspend CoroutineScope.() -> List<Message>
                publish(withContext(Dispatchers.IO, read) + store.value.filter { it.id < 0 })
            }
        } finally {
            isBusy.value = false
            loaded.value = true
        }
    }

    /** Applies transform to the message with this id in memory. */
    fun updateMessage(id: Long, transform: (Message) -> Message) {
        store.update { list -> list.map { if (it.id == id) transform(it) else it } }
    }

    /**
     * Sends body to each address on the SIM in slot threadId. With a timeout the messages wait
     * that long as PENDING_UNDO first; one deleted in the meantime (publishRecords) is not sent.
     */
    suspend fun createMessages(addresses: List<String>, body: String, threadId: Int, timeoutMillis: Long) {
        val timestamp = System.currentTimeMillis()
        // Several addresses share one thread, the group's (compose's group message).
        val group = addresses.distinct().takeIf { it.size > 1 }?.let { findThreadId(it) } ?: -1L
        // A waiting message shows in that thread, else in the thread of a known number.
        val pending = addresses.map { address ->
            val thread = group.takeIf { it > 0 } ?: store.value.firstOrNull { PhoneNumbers2.sameNumber(it.address, address) }?.threadId ?: -1L
            Message(idCounter.decrementAndGet(), thread, address, body, timestamp, Direction.OUT, MessageStatus.PENDING_UNDO, true, threadId)
        }
        if (timeoutMillis > 0) {
            store.update { it + pending }
            delay(timeoutMillis)
        }
        for (message in pending) {
            if (timeoutMillis > 0 && store.value.none { it.id == message.id }) continue
            store.update { list -> list.filterNot { it.id == message.id } }
            sendSms(message.address, body, threadId, group)
        }
    }

    /** Sends one message on the SIM in this slot and returns its row id. */
    suspend fun sendSms(address: String, body: String, sim: Int): Long = sendSms(address, body, sim, -1L)

    /** Sends one message on the SIM in this slot into this thread (-1: the address's own) and returns its row id. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun sendSms(address: String, body: String, sim: Int, thread: Long): Long {
        val subId = sendTransport.simCards.value.firstOrNull { it.slotIndex == sim }?.subscriptionId ?: -1
        val send = SendMessageLambda(this, address, body, thread, subId, System.currentTimeMillis(), null)
        val id = withContext(Dispatchers.IO, send as suspend CoroutineScope.() -> Long)
        runSync()
        return id
    }

    /** Sends a message again on the given SIM slot, replacing the old row. */
    suspend fun resend(id: Long, sim: Int) {
        val message = store.value.firstOrNull { it.id == id } ?: return
        withContext(Dispatchers.IO) { permissionPolicy.remove(listOf(id)) }
        sendSms(message.address, message.body, sim)
    }


    /** Deletes messages by id, from memory and from the provider. */
    suspend fun publishRecords(ids: List<Long>) {
        store.update { list -> list.filterNot { it.id in ids } }
        if (offlineFlag.value) return
        withContext(Dispatchers.IO) { permissionPolicy.remove(ids.filter { it > 0 }) }
        runSync()
    }

    /** Deletes whole threads. */
    suspend fun delete(ids: Set<Long>) {
        if (offlineFlag.value) return publish(store.value.filterNot { it.threadId in ids })
        withContext(Dispatchers.IO) {
            ids.forEach { permissionPolicy.context.contentResolver.delete(Uri.withAppendedPath(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, it.toString()), null, null) }
        }
        runSync()
    }

    suspend fun markDeleted(threadId: Long) = delete(setOf(threadId))

    suspend fun markThreadRead(threadId: Long) = ThreadReadMarker(0, this, threadId).run()

    fun muteThread(threadId: Long) = appData.updateThreadPrefs(threadId) { (it ?: ChatSettings()).copy(muted = true) }

    fun archive(ids: Set<Long>) = ids.forEach { id -> appData.updateThreadPrefs(id) { (it ?: ChatSettings()).copy(archived = true) } }

    /**
     * Ghost mode: deletes the messages of numbers whose ghost minutes have passed. Returns the
     * swept threads (ids) and the time the next message expires (id), if any.
     */
    suspend fun diffMessages(now: Long): IdSetPair {
        val ghosts = appData.ghostModes.value
        val items = store.value.filter { ghosts.containsKey(normalizeAddress(it.address)) }
        val expiry = { m: Message -> m.timestamp + ghosts.getValue(normalizeAddress(m.address)) * 60_000L }
        val (expired, kept) = items.partition { expiry(it) <= now }
        if (expired.isNotEmpty()) publishRecords(expired.map { it.id })
        return IdSetPair(kept.minOfOrNull(expiry), expired.mapTo(HashSet()) { it.threadId })
    }

    /** Sends the scheduled messages that are due. */
    suspend fun processScheduledIfNeeded() {
        val due = appData.scheduled.value.filter { it.sendAt <= System.currentTimeMillis() }
        if (due.isNotEmpty()) sendMessages(due)
    }

    /** Sends scheduled messages, then drops each from the schedule or moves a repeating one to its next time. */
    suspend fun sendMessages(items: List<ScheduledMessage>) {
        items.forEach { createMessages(it.recipients, it.body, it.simSlot, 0L) }
        appData.scheduledStore.update { list ->
            list.mapNotNull { m ->
                if (items.none { it.id == m.id }) return@mapNotNull m
                val at = Instant.ofEpochMilli(m.sendAt).atZone(ZoneId.systemDefault())
                when (m.repeat) {
                    RepeatInterval.NONE -> null
                    RepeatInterval.DAILY -> at.plusDays(1)
                    RepeatInterval.WEEKLY -> at.plusWeeks(1)
                    RepeatInterval.MONTHLY -> at.plusMonths(1)
                }?.let { m.copy(sendAt = it.toInstant().toEpochMilli()) }
            }
        }
    }

    /** Purges trash items older than the retention setting. */
    fun purgeExpired(settings: SettingsRepository, appData: AppDataRepository) {
        appData.purgeTrashOlderThan(settings.settingsFlow.value, System.currentTimeMillis())
    }

    companion object {
        /** Sends a (failed) message again on its own SIM. */
        @JvmStatic
        suspend fun retryMessage(manager: SmsSyncManager, id: Long) {
            val message = manager.store.value.firstOrNull { it.id == id } ?: return
            manager.resend(id, message.subId)
        }
    }

    /** Set once the first sync has finished. */
    val loaded = MutableStateFlow(false)

    /** The conversation rows, with whether the first sync has finished. */
    val threadState: StateFlow<ConversationList> = combine(conversations, loaded, ::ConversationList).stateIn(scope, SharingStarted.Eagerly, ConversationList())

    /** How many messages of each thread wait to be sent (PENDING_UNDO), by thread id. */
    val pendingCounts: StateFlow<Map<Long, Int>> = store.map { list -> list.filter { it.status == MessageStatus.PENDING_UNDO }.groupingBy { it.threadId }.eachCount() }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /** The messages of one thread, oldest first. */
    fun loadMessages(threadId: Long): List<Message> = store.value.filter { it.threadId == threadId }.sortedWith(FieldComparator(4) as Comparator<Message>)
    /** While true, building the conversation list logs no timing. */
    val loggingMuted = MutableStateFlow(false)

    /** Moves whole threads to the trash, one item per thread with its newest message and message count, then deletes them. */
    suspend fun processSelected(threadIds: List<Long>) {
        val now = System.currentTimeMillis()
        val items = store.value.filter { it.threadId in threadIds }.groupBy { it.threadId }.map { (thread, list) ->
            val last = list.maxBy { it.timestamp }
            val row = conversations.value.firstOrNull { it.threadId == thread }
            ConversationItem(appData.nextId(), thread, last.address, row?.displayName.orEmpty(), last.body, last.timestamp, now, last.direction, row?.category ?: ThreadCategory.PERSONAL, true, list.size, last.subId)
        }
        appData.moveToTrash(items)
        delete(threadIds.toSet())
    }

    /** Puts recycle-bin items back in the SMS store, one message each, and takes them out of the trash. */
    suspend fun restoreFromTrash(items: List<ConversationItem>) {
        SyncMessagesTask(this, items.map { Message(0L, it.threadId, it.address, it.body, it.timestamp, it.direction, if (it.direction == Direction.IN) MessageStatus.RECEIVED else MessageStatus.SENT, true, it.sim) }).run()
        appData.trashStore.update { trash -> trash.filter { it !in items } }
    }

    /** A sync after [delayMillis], tried again up to [retryCount] more times while it fails. */
    suspend fun reload(delayMillis: Long, retryCount: Int) {
        delay(delayMillis)
        repeat(retryCount) { runCatching { runSync() }.onSuccess { return } }
        runSync()
    }

    /** Writes [text] as the message's body into the provider and the store. */
    fun update(message: Message, text: String) {
        if (message.id > 0) permissionPolicy.context.contentResolver.update(Telephony.Sms.CONTENT_URI, android.content.ContentValues().apply { put("body", text) }, "_id = ?", arrayOf(message.id.toString()))
        updateMessage(message.id) { it.copy(body = text) }
    }

    /** Reads the provider again for the threads whose messages changed. */
    suspend fun refresh(threadIds: List<Long>) { if (threadIds.isNotEmpty()) runSync() }
}
