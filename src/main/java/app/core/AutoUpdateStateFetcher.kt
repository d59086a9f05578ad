/*
 * Kind 0 suspends until the updater reports the last auto-update state, and gives UNKNOWN if
 * starting that query throws. Any other kind runs updater.runUpdateCheck, drops whatever it
 * throws, and returns Unit.
 */
package app.core

import com.farsitel.bazaar.updater.BazaarAutoUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AutoUpdateStateFetcher(
    val updater: UpdateChecker, 
    val kind: Int
) {
    suspend fun fetch(): Any? = when (kind) {
        0 -> suspendCancellableCoroutine<Any?> { continuation ->
            try {
                BazaarAutoUpdater.getLastAutoUpdateState(updater.context, UpdateResultListener(continuation))
            } catch (error: Throwable) {
                if (continuation.isActive) continuation.resume(AccentPalette.UNKNOWN)
            }
        }
        else -> {
            try {
                updater.runUpdateCheck()
            } catch (error: Throwable) {
                // Failures of the update check are ignored.
            }
            Unit
        }
    }
}
