/*
 * Presents the state of the message list screen and holds the search query, filter and selected
 * ids. It merges sync, storage, settings, contact and SIM flows into StateFlows that the UI
 * collects. The derived flows are shared with WhileSubscribed(5_000), so their upstream work stops
 * five seconds after the last collector leaves, and each starts from an empty or zeroed default.
 * Sync, archive and delete are launched in viewModelScope and return at once; they are cancelled
 * when the view model is cleared.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.BackupGroup
import app.filter.ThreadCategory
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.filter.ConversationItem

class MessagesViewModel2(
    savedState: SavedStateHandle,
    val context: Context,
    private val messages: SmsSyncManager,
    val userData: AppDataRepository,
    contactsRepo: ContactsRequest,
    settingsRepo: SettingsRepository,
    simsRepo: ConversationIndex
) : ViewModel() {

    /**
     * Null when the saved state has no folder entry.
     */
    val folder: String? = savedState.get<String>("folder")

    val query: MutableStateFlow<ThreadCategory?> = MutableStateFlow(null)
    val filter: MutableStateFlow<Long?> = MutableStateFlow(null)

    val accounts = userData.contactGroups
    @JvmField val selection: MutableStateFlow<Set<Long>> = MutableStateFlow(emptySet())
    val threads = messages.conversations
    val messageList = messages.messages

    val settings = settingsRepo.settingsFlow
    val contacts = contactsRepo.contacts

    val hasUnread: StateFlow<Boolean> = messages.unreadFlow.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * The typed combine overloads accept up to five flows, so query with filter, and SIM data with
     * the thread list, are merged first and reach the builder as single values.
     */
    val listState: StateFlow<HomeState> = combine(
        userData.drafts,
        combine(query, filter, ::Pair),
        userData.reminders,
        settings,
        combine(simsRepo.simCards, messages.threadState, ::Pair)
    ) { drafts, (category, custom), reminders, settings, (sims, threads) ->
        home(folder, threads, drafts, category, custom, settings, sims.size > 1, reminders.mapTo(HashSet()) { it.threadId })
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        HomeState(emptyList(), emptyList(), 0, emptyMap<Any, Any>(), emptyMap<Any, Any>(), false, false, emptySet())
    )

    val folderCounts: StateFlow<DrawerCounts> = combine(
        combine(threads, userData.drafts, ::Pair),
        userData.starred,
        userData.scheduled,
        userData.trash,
        combine(userData.blockedMessages, userData.configs) { blocked, configs -> blocked.size to configs.size },
        buildDrawerCounts
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        DrawerCounts(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    )

    val contactList = contacts.map { list -> list.sortedWith(ComparatorByKind(1) as Comparator<BackupGroup>) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun toggleSelection(id: Long) {
        // Adds the id if it is missing and removes it if it is there: {1, 2} toggled with 2
        // becomes {1}, and toggled with 3 becomes {1, 2, 3}.
        selection.value = selection.value.let { if (id in it) it - id else it + id }
    }

    fun clearSelection() {
        selection.value = emptySet()
    }

    fun refreshMessages() {
        viewModelScope.launch { messages.runSync() }
    }

    fun findMessage(id: Long): ConversationItem? =
        userData.trash.value.firstOrNull { it.id == id }

    fun archiveMessages(ids: Set<Long>) {
        viewModelScope.launch { messages.archive(ids) }
    }

    fun deleteMessages(ids: Set<Long>) {
        viewModelScope.launch { messages.delete(ids) }
    }

    fun markRead(ids: Set<Long>) {
        viewModelScope.launch { ids.forEach { messages.markThreadRead(it) } }
    }

    // Returns the entries that appeared after the selected messages were processed
    suspend fun getVisibleItems(): List<ConversationItem> {
        val selected = selection.value.toList()
        // The ids are captured before processing so that new entries can be told apart afterwards:
        // known {1, 2} and conversations {1, 2, 7} after processing return only entry 7.
        val knownIds = userData.trash.value.map { it.id }.toSet()
        messages.processSelected(selected)
        // The selection is cleared only after processing returns; processSelected works on the
        // list copied above.
        clearSelection()
        return userData.trash.value.filter { it.id !in knownIds }
    }

    /** Deletes every listed thread (ClickActionHandler 0, behind its confirmation). */
    suspend fun clearAll() = messages.delete(threads.value.mapTo(HashSet()) { it.threadId })

    fun applySelection(ids: Set<Long>) { selection.value = ids }

    suspend fun delete(ids: Set<Long>) = messages.delete(ids)
}
