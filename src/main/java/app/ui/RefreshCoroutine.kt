/*
 * Shows the route text as a snackbar with the default duration and no action, and ignores the
 * result.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(
    val repository: SnackbarHostState,
    val route: String,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.showSnackbar(route)
    }
}
