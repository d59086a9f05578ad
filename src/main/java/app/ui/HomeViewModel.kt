/*
 * Exposes contact, load, multi-SIM, SIM and settings flows straight from the injected
 * repositories, and starts home-screen work. sendMessages reads the current settings, sends
 * through SmsSyncManager and then looks up a thread. selectItem launches a SuspendTask in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.SuspendTask
import app.filter.AttachmentEntry
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.StateFlow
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
    val loadedFlow: StateFlow<*> = userData.loaded
    val multiSimFlow: StateFlow<*> = userData.multiSim
    val simsFlow: StateFlow<*> = simsRepo.sims
    val settingsFlow: StateFlow<*> = settingsRepo.settings

    /** Runs a [SuspendTask] for [item] and [address] in the view model's scope. */
    fun selectItem(item: AttachmentEntry, address: Set<Any>?) {
        viewModelScope.launch(block = SuspendTask(address, item, this, null, 15))
    }

    /**
     * Sends the trimmed [text] to the addresses of [recipients] and returns the thread
     * looked up for the distinct addresses.
     */
    suspend fun sendMessages(recipients: List<Recipient>, text: String, subscriptionId: Int): Any {
        val settings = settingsRepo.settings.d.value
        // Multiplying by 1000L makes the product a Long, so a setting of 30 gives 30000.
        val ttl = settings.ttlSeconds * 1000L
        val addresses = recipients.map { it.address }
        messages.createMessages(addresses, text.trim(), subscriptionId, ttl)
        // Messages go to every address, duplicates included, but the thread lookup uses each
        // address once.
        return messages.findThreadId(addresses.distinct())
    }
}
