/*
 * Reads one item's id and address from saved state and exposes the user data and settings streams.
 * handleItem passes ItemSaveTask for the given entry to l7.v_2.u.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import app.filter.AttachmentEntry

class ItemDetailViewModel(
    savedState: SavedStateHandle,
    val userData: AppDataRepository,
    settingsRepo: SettingsRepository,
) : ViewModel() {
    val itemId: Long = savedState.get<Long>("id") ?: 0L
    /**
     * The address is null when it is absent or when j7.j_2.y0 returns true for it; a missing id
     * becomes 0L.
     */
    val address: String? = savedState.get<String>("address")?.takeUnless { j7.j_2.y0(it) }
    val dataFlow = userData.userState
    val settingsFlow = settingsRepo.settings

    fun handleItem(item: AttachmentEntry) {
        l7.v_2.u(androidx.lifecycle.v0_2.h(this), null, null, ItemSaveTask(this, item, null, 0), 3)
    }
}
