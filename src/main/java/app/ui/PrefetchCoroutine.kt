/*
 * R8's lambda group of the snackbar coroutines that show one AppStrings message: kind picks the
 * message as UrlFlag does (its body). The continuation slot of the compiled constructor is unused.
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
