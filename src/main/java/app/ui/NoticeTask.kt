/*
 * R8's lambda group of the snackbar coroutines that show a notice after an action: kind 0 after
 * another app is opened (the nav graph's kind 10). The continuation slot of the compiled
 * constructor is unused.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class NoticeTask(
    val host: SnackbarHostState,
    val strings: AppStrings,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.showSnackbar(strings.openingApp)
    }
}
