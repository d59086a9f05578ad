/*
 * Exposes contact, load, multi-SIM, SIM and settings flows from the injected
 * repositories, and starts home-screen work. sendMessages reads the current settings, sends
 * through SmsSyncManager and then looks up a thread. selectItem launches its save in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.ClipboardItem as AttachmentEntry
import app.filter.ItemField
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import app.sms.findThreadId
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backs the home screen: exposes the stores' flows and sends messages.
 */
class HomeViewModel(
    private val messages: SmsSyncManager,
    contactsRepo: ContactsRequest,
    simsRepo: ConversationIndex,
    private val settingsRepo: SettingsRepository,
    private val userData: AppDataRepository,
) : ViewModel() {

    val contacts: StateFlow<*> = contactsRepo.contacts
    /** True once the first sync of the messages has run. */
    val loadedFlow: StateFlow<*> = flow { messages.start(); emit(true) }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val multiSimFlow: StateFlow<*> = simsRepo.simCards.map { it.size > 1 }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val simsFlow: StateFlow<*> = simsRepo.simCards
    val settingsFlow: StateFlow<*> = settingsRepo.settings

    /** In the view model's scope, stores the fields ticked in [address] on [item] when they differ from its own. */
    @Suppress("UNCHECKED_CAST")
    fun selectItem(item: AttachmentEntry, address: Set<Any>?) {
        viewModelScope.launch {
            if (address != null && address != item.fields) userData.saveSavedItem(item.copy(fields = address as Set<ItemField>))
        }
    }

    /**
     * Sends the trimmed [text] to the addresses of [recipients] and returns the thread
     * looked up for the distinct addresses.
     */
    suspend fun sendMessages(recipients: List<Recipient>, text: String, subscriptionId: Int): Any {
        val settings = settingsRepo.settings.value
        // Multiplying by 1000L makes the product a Long, so a setting of 30 gives 30000.
        val ttl = settings.delaySeconds * 1000L
        val addresses = recipients.map { it.number }
        messages.createMessages(addresses, text.trim(), subscriptionId, ttl)
        // Messages go to every address, duplicates included, but the thread lookup uses each
        // address once.
        return messages.findThreadId(addresses.distinct())
    }
}
