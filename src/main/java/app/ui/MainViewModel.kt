package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes app state to the UI as flows. Settings and user state come straight from their
 * repositories, and contacts come from the contacts request. uiState is built from the message
 * manager's conversations and the user flow, and it is tied to viewModelScope.
 */
class MainViewModel(
    val settingsRepo: SettingsRepository,
    val userData: AppDataRepository,
    messages: SmsSyncManager,
    contactsRepo: ContactsRequest
) : ViewModel() {

    val settings: StateFlow<Any?> = settingsRepo.settings
    val userFlow: StateFlow<Any?> = userData.filterRules

    // Combines the conversations flow with the user flow within the view model's scope: the
    // categories the filter rules move to, each with its number of conversations
    val uiState: StateFlow<Any?> =
        combine(messages.conversations, userData.filterRules) { conversations, rules ->
            rules.map { it.category }.distinct().associateWith { category -> conversations.count { it.category == category } }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyMap<Any?, Any?>()
        )

    val contacts: StateFlow<Any?> = contactsRepo.contacts
}
