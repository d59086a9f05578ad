package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sms.AppDataRepository
import app.sms.ContactsRequest
import app.sms.SettingsRepository
import app.sms.SmsSyncManager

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

    val settings: o7.j0_2 = settingsRepo.settings
    val userFlow: o7.j0_2 = userData.userState

    // Combines the conversations flow with the user flow within the view model's scope
    val uiState: o7.j0_2 =
        o7.n0_2.o(
            o7.f0_2(messages.conversations, userFlow, d.m_2(3, null)),
            viewModelScope,
            o7.q0_2.a(2),
            p6.v_2.d
        )

    val contacts: o7.j0_2 = contactsRepo.contacts
}
