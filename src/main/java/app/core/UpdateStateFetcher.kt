/*
 * Suspends until the updater reports the last update state. If starting the query throws, the
 * error is returned as UpdateResult.Error instead of being thrown, so the caller always gets a
 * result.
 */
package app.core

import com.farsitel.bazaar.updater.BazaarUpdater
import com.farsitel.bazaar.updater.UpdateResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class UpdateStateFetcher(val updater: UpdateChecker) {
    suspend fun fetch(): Any? = suspendCancellableCoroutine { continuation ->
        try {
            BazaarUpdater.getLastUpdateState(updater.context, UpdateResultListener(continuation))
        } catch (error: Throwable) {
            if (continuation.isActive) continuation.resume(UpdateResult.Error(error))
        }
    }
}
