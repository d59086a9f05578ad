/*
 * Refreshes a boolean state from a key check run on the IO dispatcher; when enabled it returns at
 * once and leaves the state as it was.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.sms.KeyCheck
import app.sms.StickerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unless [enabled], resets [flow] to false, then runs the check for [key]
 * on the IO dispatcher and stores its negated result in [flow].
 */
internal suspend fun cachedFlagLoader(
    enabled: Boolean,
    repository: StickerRepository,
    key: String,
    flow: MutableState<Boolean>,
) {
    if (!enabled) {
        // Observers see false while the check is pending.
        flow.value = false
        // suspend call
        val checked = withContext(Dispatchers.IO, KeyCheck(key, repository))
        val inverted = !(checked as Boolean)
        flow.value = inverted
    }
}
