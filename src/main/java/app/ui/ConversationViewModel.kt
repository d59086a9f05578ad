/*
 * Backs one conversation screen. It reads the thread id and an optional "to" address from saved
 * state. From the sync manager and the app data repository it derives eager StateFlows for the
 * thread, its loaded messages and per-thread extras (pending count, note, reminder), while the
 * compose body and chosen SIM index live in Compose state. Body edits are saved as drafts on the
 * app-wide scope so a save outlives the screen, and the final body is saved again when the
 * ViewModel is cleared. Sending, resending, marking read and selection updates run as coroutines,
 * and the notification helper is told which thread is active.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.NotificationHelper
import app.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import app.filter.Message as ChatEntry
import app.filter.ClipboardItem as AttachmentEntry
import app.filter.ItemField
import app.filter.SettingsState
import app.filter.Conversation
import app.filter.MessageStatus
import app.filter.PhoneNumbers2
import app.filter.Reminder
import app.filter.SimCard
import app.filter.SimMode
import app.filter.ThreadCategory
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import app.sms.StickerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ConversationViewModel(
    savedState: SavedStateHandle,
    val context: Context,
    val messages: SmsSyncManager,
    val userData: AppDataRepository,
    private val settingsRepo: SettingsRepository,
    simsRepo: ConversationIndex,
    val contacts: ContactsRequest,
    private val notifier: NotificationHelper,
    private val appScope: CoroutineScope,
    private val stickers: StickerRepository
) : ViewModel(), app.action.DomainEventSink {

    /**
     * Last draft-save job; each text change cancels it before starting a new one, so overlapping
     * saves end with the newest text.
     */
    private var sendJob: Job? = null

    /**
     * A missing key yields -1; drafts are only saved when the id is zero or more, so -1 never gets
     * a draft.
     */
    val threadId: Long =
        savedState.get<Long>("threadId") ?: -1L

    /**
     * In-memory thread for a conversation opened with a "to" address, used while no stored
     * thread with [threadId] exists.
     */
    private val newThread: Conversation? = (savedState.get<String>("to"))
        ?.takeIf { it.isNotBlank() }
        ?.let { recipient ->
            val contact = contacts.nameFor(recipient)
            // Built once at construction. The name is the contact lookup result, else the
            // normalized number. canReply is set when PhoneNumbers2.containsLetter is false for
            // the recipient, and isContact records whether the lookup found a name.
            Conversation(
                threadId = threadId,
                addresses = listOf(recipient),
                snippet = "",
                displayName = contact ?: PhoneNumbers2.normalize(recipient),
                snippetFromMe = false,
                lastStatus = MessageStatus.SENT,
                timestamp = 0,
                unreadCount = 0,
                category = ThreadCategory.PERSONAL,
                canReply = !PhoneNumbers2.containsLetter(recipient),
                isContact = contact != null
            )
        }

    /**
     * Follows the synced thread list and falls back to newThread whenever no entry has threadId.
     * The seed repeats the same lookup on the current list, so thread.value is right before the
     * first emission.
     */
    val thread: StateFlow<Conversation?> = (FilteredFlow(messages.conversations, this, 0) as Flow<Conversation?>)
        .map { it ?: newThread }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            messages.conversations.value.firstOrNull { it.threadId == threadId } ?: newThread
        )

    // Stays null until the thread's messages have been loaded.
    private val threadMessages: StateFlow<List<ChatEntry>?> = messages.messages.map {
        messages.loadMessages(threadId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Same message list with the not-yet-loaded null replaced by an empty list.
     */
    val recipients: StateFlow<List<ChatEntry>> = threadMessages
        .map { it ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, threadMessages.value ?: emptyList())

    /**
     * Becomes true once loadMessages has returned, even with an empty list; getCanSend exposes it.
     */
    private val hasRecipients: StateFlow<Boolean> = threadMessages
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, threadMessages.value != null)

    private val sims: StateFlow<List<SimCard>> = simsRepo.simCards

    private val settings: StateFlow<SettingsState> = settingsRepo.settingsFlow

    val quickReplies = userData.quickReplies

    val favorites = userData.templates

    val syncState = messages.isBusy

    /**
     * Pairs the thread (or newThread) with a ready flag. The flag is true when the thread state
     * reports loaded, or when a "to" address built an in-memory thread.
     */
    private val recipientNames: StateFlow<Pair<Conversation?, Boolean>> = run {
        // One snapshot seeds both halves of the initial pair, so they agree.
        val state = messages.threadState.value
        messages.threadState
            .map { current ->
                Pair(
                    current.items.firstOrNull { it.threadId == threadId } ?: newThread,
                    current.loaded || newThread != null
                )
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                Pair(
                    state.items.firstOrNull { it.threadId == threadId } ?: newThread,
                    state.loaded || newThread != null
                )
            )
    }

    // Saved-state body wins over the stored draft.
    private val bodyState: MutableState<TextFieldValue> = run {
        // An empty saved body falls through to the stored draft for threadId, then to "". For
        // example, saved "" with draft "hi" gives "hi".
        val body = savedState.get<String>("body")?.takeIf { it.isNotEmpty() }
            ?: userData.drafts.value[threadId]?.body
            ?: ""
        // The caret starts after the last character, so "hi" gets selection TextRange(2).
        mutableStateOf(TextFieldValue(body, selection = TextRange(body.length)))
    }

    // SIM chosen for this thread, else the configured default (-1 until resolved).
    val cursorState: MutableIntState = mutableIntStateOf(
        (userData.threadPrefs.value[threadId]?.sim ?: -1).takeIf { it >= 0 }
            ?: when (settingsRepo.settingsFlow.value.simMode.ordinal) {
                // A saved SIM of zero or more is used as-is. Otherwise ordinal 0 starts at -1
                // and is left for resolveSimIndex, which needs the thread and SIM list; ordinals 1
                // and 2 map straight to indices 0 and 1.
                0 -> -1
                1 -> 0
                2 -> 1
                else -> throw NoWhenBranchMatchedException()
            }
    )

    /**
     * Clears any shown notification for this thread at once. It then starts two independent
     * coroutines: one replaces the initial SIM index with the resolved one, and the other makes sure
     * the sync manager has synced the threads.
     */
    init {
        notifier.cancelMessageNotification(threadId)
        viewModelScope.launch {
            // Until this completes, cursor can still read -1 under ordinal 0.
            cursorState.intValue = resolveSimIndex()
        }
        viewModelScope.launch {
            messages.syncIfNeeded()
        }
    }

    /**
     * Zero when there is no thread or no count stored under its id.
     */
    val pendingCount: StateFlow<Int> = combine(thread, messages.pendingCounts) { conv, counts ->
        conv?.let { counts[it.threadId] } ?: 0
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val threadNote: StateFlow<String?> = combine(thread, userData.notes) { conv, notes ->
        conv?.let { notes[it.threadId] }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Matches reminders on threadId directly rather than through thread, so it does not depend on
     * the thread being found.
     */
    val reminder: StateFlow<Reminder?> = (FilteredFlow(userData.reminders, this, 1) as Flow<Reminder?>)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            userData.reminders.value.firstOrNull { it.threadId == threadId }
        )

    val contactList = contacts.contacts

    val cursor: Int get() = cursorState.intValue

    val textFieldValue: TextFieldValue
        get() = bodyState.value

    /**
     * Returns the current body text; appendText, sendMessage and onCleared all read the body
     * through it.
     */
    val threadAddress: String
        get() = textFieldValue.text

    /**
     * Always stores the new value, so caret or selection-only changes still update the field. A
     * draft save happens only when the text differs and the thread id is non-negative.
     */
    fun setTextFieldValue(value: TextFieldValue) {
        val unchanged = value.text == textFieldValue.text
        bodyState.value = value
        if (!unchanged && threadId >= 0) {
            sendJob?.cancel()
            // Launched on appScope so the write is not cut short when viewModelScope ends.
            sendJob = appScope.launch { userData.setDraft(value.text, threadId) }
        }
    }

    fun setText(value: String) {
        setTextFieldValue(TextFieldValue(value, selection = TextRange(value.length)))
    }

    val selectedChatSettings: StateFlow<SettingsState> get() = settings
    val recipientsWithName: StateFlow<Pair<Conversation?, Boolean>> get() = recipientNames

    fun getCanSend(): StateFlow<Boolean> = hasRecipients

    fun getSims(): StateFlow<List<SimCard>> = sims

    fun lookupContact(number: String): String? = contacts.nameFor(number)

    /**
     * Does nothing without a thread. Otherwise it reads the secure-chat state for the thread's
     * address. If a state exists and has a pending key (privateKey), it saves a copy with peerKey
     * and privateKey cleared. If a state exists without a pending key, saveSecureChat is called with
     * null.
     */
    fun updateLastMessage() {
        val t = thread.value
        if (t != null) {
            val address = t.firstAddress()

            val repository = EntryPointAccessors.fromApplication(context, AppComponent::class.java).appDataRepository()
            val state = repository.getSecureChat(address)

            if (state != null) {
                repository.saveSecureChat(
                    address,
                    if (state.privateKey != null) state.copy(peerKey = null, privateKey = null) else null
                )
            }

        }
    }

    fun getStickers() = stickers

    /**
     * Sim index to send through: the one saved for this thread, else the configured default,
     * falling back to the thread's last SIM or the first available one.
     */
    suspend fun resolveSimIndex(): Int {
        // A non-negative saved SIM wins outright.
        val saved = userData.threadPrefs.value[threadId]?.sim ?: -1
        if (saved >= 0) return saved
        return when (settingsRepo.settingsFlow.value.simMode.ordinal) {
            // Under ordinal 0 it uses the thread's last SIM slot if non-negative, else suspends on
            // sims.first() for the first card's slot, else 0. For example, simSlot -1 with cards
            // [slot 1, slot 0] gives 1.
            0 -> thread.value?.simSlot?.takeIf { it >= 0 }
                ?: sims.first().firstOrNull()?.slotIndex
                ?: 0
            1 -> 0
            2 -> 1
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * True only in ASK mode, with no non-negative saved choice for this thread and more than one
     * SIM; a single SIM never prompts.
     */
    fun shouldPromptSim(): Boolean {
        val choice = settingsRepo.settingsFlow.value.simMode
        return choice == SimMode.ASK &&
            (userData.threadPrefs.value[threadId]?.sim ?: -1) < 0 &&
            sims.value.size > 1
    }

    /**
     * Trims the body and adds the piece on a new line; a blank body is simply replaced by the
     * piece. For example, "  hi  " plus "ok" gives "hi\nok".
     */
    fun appendText(piece: String) {
        val newBody = if (threadAddress.isBlank()) piece
                      else threadAddress.trim() + "\n" + piece
        setText(newBody)
    }

    fun insertText(piece: String) {
        val body = textFieldValue.text
        // Both ends are clamped to the body length, so a stale selection cannot point past the
        // text.
        val start = textFieldValue.selection.min.coerceIn(0, body.length)
        val end = textFieldValue.selection.max.coerceIn(0, body.length)
        val newBody = body.replaceRange(start, end, piece).toString()
        // For example, body "abcd" with selection 1..3 and piece "X" gives "aXd" with the caret at
        // 2. With a collapsed selection, the piece is inserted at the caret.
        val newCursor = piece.length + start
        setTextFieldValue(TextFieldValue(newBody, selection = TextRange(newCursor)))
    }

    /**
     * Does nothing without a thread or with a blank body.
     */
    fun sendMessage(resolvedSim: Int, body: String) {
        val conv = thread.value ?: return
        if (body.isBlank()) return

        // Seconds become milliseconds, so a 3-second setting gives 3000.
        val delay = settings.value.delaySeconds * 1000L

        // The field and stored draft are cleared only when the sent text equals the current body;
        // other text leaves the typed body in place.
        val clearedDraft = body == threadAddress
        // setText("") also goes through setTextFieldValue, which saves an empty draft when the id
        // is non-negative.
        if (clearedDraft) setText("")

        viewModelScope.launch {
            if (clearedDraft) {
                userData.setDraft("", threadId)
            }
            messages.createMessages(conv.addresses, body, resolvedSim, delay)
        }
    }

    /**
     * The chat screen's send: with the SIM prompt due it opens the prompt (simPrompt), which sends
     * on the SIM picked; a blank body only shows the empty-body notice.
     */
    fun sendMessage(scope: CoroutineScope, hostState: SnackbarHostState, strings: AppStrings, activity: Tag, simPrompt: MutableState<Boolean>) {
        if (threadAddress.isBlank()) scope.launch { hostState.showSnackbar(strings.emptyBodyError) }
        else if (shouldPromptSim()) simPrompt.value = true
        else sendMessage(cursor, threadAddress)
    }

    /** The input bar's attach button opens the attach sheet (pendingSheet holds its PickSource). */
    fun openAttachments(settings: MutableState<SettingsState>, pendingSheet: MutableState<Any?>, attachOpen: MutableState<Boolean>) {
        pendingSheet.value = PickSource.ATTACH
    }

    /** A pinch's final chat text size, kept in settings. */
    fun setTextSize(size: Int) = settingsRepo.update { copy(size = size) }

    /** The secure-session banner's accept (send our key) and decline (secure chat off). */
    fun acceptSecure() { viewModelScope.launch { ChatSettingsWorker(this@ConversationViewModel, 1).invoke(this) } }
    fun declineSecure() { viewModelScope.launch { ChatSettingsWorker(this@ConversationViewModel, -1).invoke(this) } }

    /**
     * Reads the SIM index before launching, so later changes to cursor do not affect this resend.
     */
    fun resendFailed(id: Long) {
        val sim = cursorState.intValue
        viewModelScope.launch {
            messages.resend(id, sim)
        }
    }

    /**
     * Going active claims the notifier's active thread, clears its notification and marks the
     * thread read. Going inactive resets to -1 only if this thread still holds the claim, so
     * another screen's claim is kept.
     */
    fun setThreadActive(active: Boolean) {
        if (active) {
            notifier.openThreadId = threadId
            notifier.cancelMessageNotification(threadId)
            viewModelScope.launch {
                messages.markThreadRead(threadId)
            }
        } else if (notifier.openThreadId == threadId) {
            notifier.openThreadId = -1L
        }
    }

    fun updateSelection(item: AttachmentEntry, selected: Set<ItemField>?) {
        viewModelScope.launch {
            // Persists the selection change before refreshing notifications, in order within one
            // coroutine.
            userData.updateSelection(item, selected)
            notifier.update()
        }
    }

    /**
     * Releases the active-thread claim if still held. For a stored thread it then saves the final
     * body on appScope, because viewModelScope is cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        sendJob?.cancel()
        if (notifier.openThreadId == threadId) {
            notifier.openThreadId = -1L
        }
        if (threadId < 0L) return
        // The text is captured before launching, so the saved value is the body at clear time.
        val text = threadAddress
        appScope.launch {
            userData.setDraft(text, threadId)
        }
    }

    /** A domain list change from the link warning: the event's code is the ActionHandler kind that edits the settings. */
    override fun dispatch(event: app.action.DomainEvent) = settingsRepo.update { app.core.ActionHandler(event.domain, event.code).invoke(this) as SettingsState }
    val syncManager get() = messages
    val messageRepo get() = messages
    val threadRepo get() = messages
    fun togglePin() = viewModelScope.launch { ChatSettingsWorker(this@ConversationViewModel, 10).invoke(this) }
    fun toggleMute() = viewModelScope.launch { ChatSettingsWorker(this@ConversationViewModel, 9).invoke(this) }
    fun toggleArchive() = viewModelScope.launch { ChatSettingsWorker(this@ConversationViewModel, 8).invoke(this) }
    fun text() = textFieldValue.text
    val appContext: Context get() = context
}
