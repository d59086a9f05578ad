/*
 * The snackbar coroutine group the click handlers launch on a screen's scope (kinds as the callers
 * pass them): it shows the message of its kind on the screen's snackbar host.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PrefetchCoroutine(private val host: Any?, private val strings: Any?, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val s = strings as AppStrings
        val message = when (kind) {
            // ScheduleCheck and ScheduledSend: the chosen time has passed.
            3, 29 -> s.pastTime
            // LaunchAction 1: the filter rule is saved.
            else -> s.messageForCase23
        }
        (host as SnackbarHostState).showSnackbar(message)
    }
}
