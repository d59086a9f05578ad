/*
 * A suspending callback that saves settings through repository.userData. Variant 0 saves the entry
 * as given, and any other variant saves a copy with pinned inverted.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class StatusUpdateLambda(
    val repository: ItemDetailViewModel,
    val settings: app.filter.ClipboardItem,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                repository.userData.saveSavedItem(settings)
            }
            else -> {
                // Saves the entry with its flag toggled
                repository.userData.saveSavedItem(settings.copy(pinned = !settings.pinned))
            }
        }
    }
}
