/*
 * Turns a value into a navigation call on repository, and kind decides what the value means: a
 * route string, a report id, an id used to build a URI, or a string passed on unchanged.
 */
package app.ui

import app.core.DispatchFunction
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
                    val current = getChatThreadId(repository)
                    if (current != null && long == current) return
                }
                repository.navigate(route, routeOptions(route, long))
            }
            1 -> repository.navigate(
                "bulk/report/" + (value as Long),
                DispatchFunction(26) as (NavOptionsBuilder.() -> Unit)
            )
            2 -> repository.navigate(
                ChatLinks.chatRoute(value as Long),
                DispatchFunction(25) as (NavOptionsBuilder.() -> Unit)
            )
            else -> {
                val suspendLambda = value as String
                repository.navigate(suspendLambda)
            }
        }
    }
}

/** Navigation options for [route]: single-top unless it is a home folder or a chat (folderId set). */
fun routeOptions(route: String, folderId: Long?): NavOptionsBuilder.() -> Unit = {
    launchSingleTop = !route.startsWith("home?folder=", false) && folderId == null
}
