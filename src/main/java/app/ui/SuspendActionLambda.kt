/*
 * Drives the drawer from a coroutine: the integer action alone picks open or close, and the call
 * suspends until that drawer call returns.
 */
package app.ui

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

// Actions 1 and 2 open the drawer, every other action closes it.
class SuspendActionLambda(
    private val drawerState: DrawerState,
    private val action: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            1, 2 -> drawerState.open()
            else -> drawerState.close()
        }
    }
}
