/*
 * The activity's view model (Hilt key app.ui.ChatRepository, FactoryProvider id 6): the settings the
 * root screen themes itself from, the route waiting to be opened, the app lock, and the prompts
 * about the default SMS app. The UI also names it SyncController.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.filter.DefaultSmsChange
import app.filter.SettingsState
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatRepository(val repository: SettingsRepository, val messages: SmsSyncManager) : ViewModel() {
    val settings: StateFlow<SettingsState> = repository.settingsFlow

    /** The route to open next (a notification's thread, a bulk job, a start route); null once opened. */
    val folder = MutableStateFlow<String?>(null)

    /** True while the lock screen covers the app: set at start when the lock is on, cleared by the PIN or biometrics. */
    @JvmField val lockState = MutableStateFlow(settings.value.lockEnabled && settings.value.pinHash != null)

    /** The last change of the default-SMS-app role, until its prompt has been shown. */
    @JvmField val defaultSmsChange = MutableStateFlow<DefaultSmsChange?>(null)

    /** Asks, once onboarding is done, to make the app the default SMS app. */
    @JvmField val showRolePrompt = MutableStateFlow(false)

    private var wasDefault: Boolean? = null

    /** Called with the role's state on every resume and after the role request returns. */
    fun onDefaultChecked(isDefault: Boolean) {
        val before = wasDefault
        wasDefault = isDefault
        if (before == null) showRolePrompt.value = !isDefault && settings.value.onboardingCompleted
        else if (before != isDefault) defaultSmsChange.value = if (isDefault) DefaultSmsChange.BECAME_DEFAULT else DefaultSmsChange.LOST_DEFAULT
        if (isDefault && before != true) {
            showRolePrompt.value = false
            viewModelScope.launch { messages.syncIfNeeded() }
        }
    }

    fun defaultEventShown() {
        defaultSmsChange.value = null
    }

    fun roleRefusedShown() {
        showRolePrompt.value = false
    }

    fun requestDefault(activity: Tag) {
        MainActivityActionLambda(this, activity, 0).invoke()
    }

    fun completeOnboarding() = repository.update { copy(onboardingCompleted = true) }

    /** Opens the pending [route] on the nav host and clears it (also MultiTaskCoroutine kind 1). */
    fun openFolder(chatRepository: NavHostController, route: String?) {
        // A null route does nothing and leaves the pending value in place.
        if (route != null) {
            val intentSource = this
            // Only routes starting with "chat/" yield an id, for example "chat/42?x=1"
            // gives 42, while "settings" or "chat/abc" give null.
            val threadId = if (route.startsWith("chat/")) route else null
            val threadIdLong = threadId
                ?.substringAfter("chat/")?.substringBefore('?')?.toLongOrNull()
            // Nothing to do when the requested chat is already shown
            if (threadIdLong == null || threadIdLong != getChatThreadId(chatRepository)) {
                // When the id comes from a chat route, the previous entry is cleared only
                // if a chat is shown, and then the route is opened; any other route opens
                // single-top.
                if (threadIdLong != null) {
                    if (getChatThreadId(chatRepository) != null) {
                        chatRepository.popBackStack()
                    }
                    chatRepository.navigate(route)
                } else {
                    chatRepository.navigate(route) { launchSingleTop = true }
                }
            }
            // The repository state is cleared whenever a route was pending, including when
            // the requested chat matched and nothing was stored.
            intentSource.folder.value = null
        }
    }
}
