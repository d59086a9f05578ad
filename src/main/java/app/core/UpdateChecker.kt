/*
 * Asks the Bazaar updater for its last update state, turning the callback into a suspend call
 * capped at 15 seconds. fetchUpdateResult maps the raw state to an UpdateCheckResult.
 * runUpdateCheck also records the check time and target version in settings and maps the outcome
 * or error to an UpdateStatus, raising the checking flag while it runs.
 */
package app.core

import android.content.Context
import app.sms.SettingsRepository
import com.farsitel.bazaar.updater.BazaarIsNotInstalledException
import com.farsitel.bazaar.updater.BazaarIsNotUpdate
import com.farsitel.bazaar.updater.BazaarUpdater
import com.farsitel.bazaar.updater.UpdateResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Checks for app updates through the Bazaar in-app-update channel.
 */
class UpdateChecker(
    val context: Context,
    private val settings: SettingsRepository,
    private val scope: CoroutineScope,
) {
    private val checkingState = MutableStateFlow(false)

    /** True only while a check is in flight. */
    val checking: StateFlow<Boolean> = checkingState

    /**
     * Fetch the current Bazaar state, or [UpdateCheckResult.UNKNOWN] if
     * Bazaar can't deliver one within 15 seconds.
     */
    suspend fun fetchUpdateResult(): UpdateCheckResult {
        // Too slow → give up rather than hang the user.
        return withTimeoutOrNull(15000L) {
            // The callback resumes the coroutine with the mapped result; on timeout the block
            // yields null and UNKNOWN is returned.
            suspendCancellableCoroutine { cont ->
                BazaarUpdater.getLastUpdateState(context) { cont.resume(UpdateCheckResult.from(it)) }
            }
        } ?: UpdateCheckResult.UNKNOWN
    }

    suspend fun runUpdateCheck(): UpdateStatus {
        checkingState.value = true
        return try {
            // A timeout returns FAILED from inside try, so the finally block still clears the
            // checking flag.
            val result = withTimeoutOrNull(15000L) {
                suspendCancellableCoroutine<UpdateResult> { cont ->
                    BazaarUpdater.getLastUpdateState(context) { cont.resume(it) }
                }
            } ?: return UpdateStatus.FAILED
            val now = System.currentTimeMillis()
            // Needed is checked before already-updated. When neither holds, the error type picks
            // NO_BAZAAR, OLD_BAZAAR or FAILED, and settings are left untouched.
            when {
                result.isUpdateNeeded() -> {
                    // Saves the check time and target version before deciding, so settings keep
                    // the target even when UP_TO_DATE is reported.
                    settings.update { copy(lastUpdateCheck = now, latestVersionCode = result.getTargetVersionCode()) }
                    // Only report an update when the target version code is above 49.
                    if (result.getTargetVersionCode() > 49L) UpdateStatus.AVAILABLE else UpdateStatus.UP_TO_DATE
                }
                result.isAlreadyUpdated() -> {
                    settings.update { copy(lastUpdateCheck = now) }
                    UpdateStatus.UP_TO_DATE
                }
                else -> when (result.getError()) {
                    is BazaarIsNotInstalledException -> UpdateStatus.NO_BAZAAR
                    is BazaarIsNotUpdate -> UpdateStatus.OLD_BAZAAR
                    else -> UpdateStatus.FAILED
                }
            }
        } finally {
            checkingState.value = false
        }
    }
}
