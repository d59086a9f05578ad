/* The Bazaar updater's last update state as UpdateChecker.fetchUpdateResult reports it. */
package app.core

import com.farsitel.bazaar.updater.UpdateResult

enum class UpdateCheckResult {
    UPDATE_NEEDED, ALREADY_UPDATED, UNKNOWN;

    companion object {
        fun from(result: UpdateResult) = when {
            result.isUpdateNeeded() -> UPDATE_NEEDED
            result.isAlreadyUpdated() -> ALREADY_UPDATED
            else -> UNKNOWN
        }
    }
}
