/*
 * Turns a value into a navigation call on repository, and kind decides what the value means: a
 * route string, a report id, an id used to build a URI, or a string passed on unchanged.
 */
package app.ui

import app.core.DispatchFunction
import app.nav.ArgCallback
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class RouteHandler(val repository: NavHostController, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val route = value as String
                // The chat id is parsed from the route, so "chat/42?tab=1" gives 42. A route
                // outside chat/, or one with a non-numeric id, gives null and always navigates.
                val long = route
                    .takeIf { it.startsWith("chat/") }
                    ?.let { it.removePrefix("chat/").substringBefore('?').toLongOrNull() }
                // Already showing this chat: nothing to navigate to.
                if (long != null) {
                    val current = ChatCache.current(repository)
                    if (current != null && long == current) return
                }
                repository.navigate(route, ArgCallback(18, route, long) as (NavOptionsBuilder.() -> Unit))
            }
            1 -> repository.navigate(
                "bulk/report/" + (value as Long),
                DispatchFunction(26) as (NavOptionsBuilder.() -> Unit)
            )
            2 -> repository.navigate(
                IntentUris.build(6, value as Long, null),
                DispatchFunction(25) as (NavOptionsBuilder.() -> Unit)
            )
            else -> {
                val suspendLambda = value as String
                repository.navigate(suspendLambda)
            }
        }
    }
}
