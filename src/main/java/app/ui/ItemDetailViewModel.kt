/*
 * Reads one item's id and address from saved state and exposes the user data and settings streams.
 * handleItem saves the given entry on the view model's scope.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import app.filter.ClipboardItem as AttachmentEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemDetailViewModel(
    savedState: SavedStateHandle,
    val userData: AppDataRepository,
    settingsRepo: SettingsRepository,
) : ViewModel() {
    val itemId: Long = savedState.get<Long>("id") ?: 0L
    /**
     * The address is null when it is absent or when isBlank returns true for it; a missing id
     * becomes 0L.
     */
    val address: String? = savedState.get<String>("address")?.takeUnless { it.isBlank() }
    val dataFlow = userData.templates
    val settingsFlow = settingsRepo.settings

    fun handleItem(item: AttachmentEntry) {
        viewModelScope.launch(Dispatchers.IO) { userData.saveSavedItem(item) }
    }

}
