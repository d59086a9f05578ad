/*
 * R8's lambda group of the snackbar coroutines that show one AppStrings message: kind picks the
 * message as UrlFlag does (its body). The continuation slot of the compiled constructor is unused.
 * Some callers name the group SnackbarTask (kind 9 after a code is copied, 12 after a reminder is
 * deleted, 18 after a permission is refused: UrlFlag's messages for those cases).
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PrefetchCoroutine(
    val host: SnackbarHostState,
    val strings: AppStrings,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UrlFlag(kind, host, strings).load()
}

typealias SnackbarTask = PrefetchCoroutine
