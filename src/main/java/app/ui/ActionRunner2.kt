/*
 * Suspends until the host state returns a result for the message and label, then forwards the
 * attachment entry to the controller only on ActionPerformed.
 */
package app.ui

import app.filter.ClipboardItem as AttachmentEntry
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the message with its action label on [repository] and, when the
 * user performs the action, passes [action] on to [notifier].
 */
internal suspend fun actionRunner2(
    repository: SnackbarHostState,
    settings: AppStrings,
    notifier: ItemDetailViewModel,
    action: AttachmentEntry,
) {
    val message = settings.messageText
    val actionLabel = settings.undo
    val result = repository.showSnackbar(message, actionLabel)
    // Any other host result leaves the controller untouched.
    if (result == SnackbarResult.ActionPerformed) {
        notifier.handleItem(action)
    }
}

/** R8's coroutine for [actionRunner2] (kind 1: a deleted saved item's undo); the continuation slot is unused. */
class ActionRunner2(
    val host: SnackbarHostState,
    val strings: AppStrings,
    val notifier: ItemDetailViewModel,
    val entry: AttachmentEntry,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = actionRunner2(host, strings, notifier, entry)
}
