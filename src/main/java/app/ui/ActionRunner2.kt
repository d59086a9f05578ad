/*
 * Suspends until the host state returns a result for the message and label, then forwards the
 * attachment entry to the controller only on ActionPerformed.
 */
package app.ui

import app.filter.AttachmentEntry
import app.host.HostResult
import app.host.HostState

/**
 * Shows the message with its action label on [repository] and, when the
 * user performs the action, passes [action] on to [notifier].
 */
internal suspend fun actionRunner2(
    repository: HostState,
    settings: AppStrings,
    notifier: SettingsController,
    action: AttachmentEntry,
) {
    val message = settings.messageText
    val actionLabel = settings.undo
    val result = repository.perform(message, actionLabel)
    // Any other host result leaves the controller untouched.
    if (result == HostResult.ActionPerformed) {
        notifier.handleItem(action)
    }
}
