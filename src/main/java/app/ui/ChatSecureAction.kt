/*
 * R8's second lambda group of snackbar coroutines that show one AppStrings message (the kinds that
 * did not fit PrefetchCoroutine's group): 1 after a link is copied, 3 beside PrefetchCoroutine's 20,
 * 6 beside its 28 (repeat not available), 7 a chosen time already past.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChatSecureAction(
    val host: SnackbarHostState,
    val strings: AppStrings,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.showSnackbar(
            when (kind) {
                1 -> strings.copiedMessage
                3 -> strings.messageForCase20
                6 -> strings.messageForCase28
                else -> strings.pastTime
            }
        )
    }
}
