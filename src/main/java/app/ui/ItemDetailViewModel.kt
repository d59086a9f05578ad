/*
 * Reads one item's id and address from saved state and exposes the user data and settings streams.
 * handleItem passes ItemSaveTask for the given entry to launch.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import app.filter.AttachmentEntry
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
    val dataFlow = userData.userState
    val settingsFlow = settingsRepo.settings

    fun handleItem(item: AttachmentEntry) {
        viewModelScope.launch(block = ItemSaveTask(this, item, null, 0))
    }
}
