/*
 * Links the updater's callback API to a suspended coroutine by resuming the continuation with the
 * delivered result. A plain update result is passed through unchanged, while an auto-update result
 * is mapped to an AccentPalette value.
 */
package app.core

import com.farsitel.bazaar.updater.AutoUpdateResult
import com.farsitel.bazaar.updater.AutoUpdateState
import com.farsitel.bazaar.updater.OnAutoUpdateResult
import com.farsitel.bazaar.updater.OnUpdateResult
import com.farsitel.bazaar.updater.UpdateResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UpdateResultListener(
    val continuation: CancellableContinuation<Any?>,
) : OnAutoUpdateResult, OnUpdateResult {
    override fun onResult(it: UpdateResult) {
        // The isActive check skips the resume when the coroutine is already cancelled or resumed,
        // since a second resume would throw.
        if (continuation.isActive) continuation.resume(it)
    }

    override fun onResult(state: AutoUpdateResult) {
        // An error wins over any state, so a result with both an error and ENABLED gives UNKNOWN,
        // and states other than ENABLED or DISABLED give NOT_SUPPORTED.
        if (continuation.isActive) continuation.resume(
            if (state.error != null) AccentPalette.UNKNOWN 
            else if (state.state == AutoUpdateState.ENABLED) AccentPalette.ENABLED 
            else if (state.state == AutoUpdateState.DISABLED) AccentPalette.DISABLED 
            else AccentPalette.NOT_SUPPORTED
        )
    }
}
