/*
 * The drawer's pick (SuspendTask2 kind 5, moved here so the home route can run it): closes the
 * drawer, then goes to the route unless it is the one shown.
 */
package app.actions

import androidx.compose.material3.DrawerState

suspend fun drawerNavigate(drawer: DrawerState, route: String, folder: String?, onInbox: () -> Any?, onNavigate: (String) -> Any?): Any? {
                drawer.close()
                // Route "home" with a folder set calls onInbox. Otherwise onNavigate is called unless
                // route equals the current destination: "home?folder=X" when folder is X, or
                // "home" when there is none. For example, folder "work" and route "settings" calls
                // onNavigate("settings"), while no folder and route "home" calls neither.
                if (route == "home" && folder != null) {
                    onInbox.invoke()
                } else if (route != (if (folder != null) "home?folder=" + folder else "home")) {
                    onNavigate.invoke(route)
                }
                return Unit
}
