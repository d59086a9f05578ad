/*
 * The navigation graph: every destination of the app registered on the host scope, with its
 * arguments. Called by AppNavHost and by NavRoutesLambda kind 3.
 */
package app.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.core.DispatchFunction

/** This lambda as a destination's content, unchecked: an `as` to the function type tests the arity, and ComposableLambdaImpl answers 2. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asContent(): T = this as T

fun NavGraphBuilder.appGraph(st: ChatRepository, addr: NavHostController, position: (String) -> Unit, selection: () -> Unit) {
    val c = this
    // Registers every destination on the host scope in one pass; routes that
    // declare arguments pass a list of them, while routes without arguments pass
    // none.
    c.composable(
        "onboarding",
        content = composableLambdaInstance(-353035121, true, NavDestinationContent(st, addr, 0)).asContent()
    )
    // Each argument list names exactly the placeholders in braces of the route
    // registered right after it; here "folder" fills the optional query of the home
    // route.
    val chatPeer = listOf(navArgument("folder", DispatchFunction(11) as NavArgumentBuilder.() -> Unit))
    c.composable(
        "home?folder={folder}",
        chatPeer,
        content = composableLambdaInstance(1718334342, true, ScreenRoute(selection, position)).asContent()
    )
    // Three arguments back the chat route: threadId fills the path segment and to and
    // body fill the query.
    val chatPeer2 =
        listOf(
            navArgument("threadId", DispatchFunction(14) as NavArgumentBuilder.() -> Unit),
            navArgument("to", DispatchFunction(19) as NavArgumentBuilder.() -> Unit),
            navArgument("body", DispatchFunction(21) as NavArgumentBuilder.() -> Unit)
        )
    // Chat and home both use ScreenRoute built from the same two captured functions,
    // differing only in the extra index passed here.
    c.composable(
        "chat/{threadId}?to={to}&body={body}",
        chatPeer2,
        content = composableLambdaInstance(1640344071, true, ScreenRoute(
                selection,
                position,
                20
            )).asContent()
    )
    // The compose route takes the same to and body names as chat but without a thread
    // path segment.
    val chatPeer3 = listOf(
        navArgument("to", DispatchFunction(22) as NavArgumentBuilder.() -> Unit),
        navArgument("body", DispatchFunction(23) as NavArgumentBuilder.() -> Unit)
    )
    // Compose reuses the destination content type used for onboarding, built from the
    // captured function and preview data with a different index.
    c.composable(
        "compose?to={to}&body={body}",
        chatPeer3,
        content = composableLambdaInstance(1562353800, true, NavDestinationContent(selection, addr, 1)).asContent()
    )
    // Routes built with ScreenRoute carry the captured zero-argument function, the
    // captured one-argument function and an index that picks the screen inside
    // RouteScreen.
    c.composable(
        "search",
        content = composableLambdaInstance(1484363529, true, ScreenRoute(
                selection,
                position,
                0
            )).asContent()
    )
    c.composable(
        "settings",
        content = composableLambdaInstance(1406373258, true, ScreenRoute(
                selection,
                position,
                1
            )).asContent()
    )
    c.composable(
        "appearance",
        content = composableLambdaInstance(1328382987, true, ScreenRoute(
                selection,
                position,
                2
            )).asContent()
    )
    // Routes built with IndexedRouteScreen receive only the zero-argument function
    // plus an index, so they cannot use the one-argument function captured as
    // position.
    c.composable(
        "language",
        content = composableLambdaInstance(1250392716, true, IndexedRouteScreen(0, selection)).asContent()
    )
    c.composable(
        "notifications",
        content = composableLambdaInstance(1172402445, true, ScreenRoute(
                selection,
                position,
                3
            )).asContent()
    )
    c.composable(
        "notifications/otp",
        content = composableLambdaInstance(1094412174, true, IndexedRouteScreen(1, selection)).asContent()
    )
    c.composable(
        "categories",
        content = composableLambdaInstance(1062913402, true, ScreenRoute(
                selection,
                position,
                4
            )).asContent()
    )
    c.composable(
        "backup",
        content = composableLambdaInstance(984923131, true, ScreenRoute(
                selection,
                position,
                5
            )).asContent()
    )
    c.composable(
        "restore",
        content = composableLambdaInstance(906932860, true, IndexedRouteScreen(2, selection)).asContent()
    )
    c.composable(
        "trash",
        content = composableLambdaInstance(828942589, true, ScreenRoute(
                selection,
                position,
                6
            )).asContent()
    )
    c.composable(
        "trash/settings",
        content = composableLambdaInstance(750952318, true, IndexedRouteScreen(3, selection)).asContent()
    )
    c.composable(
        "cleanup",
        content = composableLambdaInstance(672962047, true, ScreenRoute(
                selection,
                position,
                7
            )).asContent()
    )
    c.composable(
        "starred",
        content = composableLambdaInstance(594971776, true, ScreenRoute(
                selection,
                position,
                8
            )).asContent()
    )
    c.composable(
        "blocked",
        content = composableLambdaInstance(516981505, true, IndexedRouteScreen(4, selection)).asContent()
    )
    c.composable(
        "quickReplies",
        content = composableLambdaInstance(438991234, true, ScreenRoute(
                selection,
                position,
                9
            )).asContent()
    )
    c.composable(
        "lockSetup",
        content = composableLambdaInstance(361000963, true, IndexedRouteScreen(5, selection)).asContent()
    )
    c.composable(
        "pro",
        content = composableLambdaInstance(-1354784999, true, IndexedRouteScreen(6, selection)).asContent()
    )
    c.composable(
        "update",
        content = composableLambdaInstance(-1432775270, true, IndexedRouteScreen(7, selection)).asContent()
    )
    c.composable(
        "stickers",
        content = composableLambdaInstance(-1510765541, true, ScreenRoute(
                selection,
                position,
                10
            )).asContent()
    )
    c.composable(
        "config",
        content = composableLambdaInstance(-1588755812, true, IndexedRouteScreen(8, selection)).asContent()
    )
    c.composable(
        "scheduled",
        content = composableLambdaInstance(-1666746083, true, ScreenRoute(
                selection,
                position,
                12
            )).asContent()
    )
    c.composable(
        "filters",
        content = composableLambdaInstance(-1744736354, true, ScreenRoute(
                selection,
                position,
                13
            )).asContent()
    )
    // The rule editor takes its id and sender from the query string, so both may be
    // absent when it is opened.
    val chatPeer4 = listOf(
        navArgument("id", DispatchFunction(12) as NavArgumentBuilder.() -> Unit),
        navArgument("sender", DispatchFunction(13) as NavArgumentBuilder.() -> Unit)
    )
    // Route strings must stay unique; a second registration with the same pattern
    // would make the two destinations compete for it.
    c.composable(
        "filters/rule?id={id}&sender={sender}",
        chatPeer4,
        content = composableLambdaInstance(-1822726625, true, IndexedRouteScreen(9, selection)).asContent()
    )
    c.composable(
        "filters/report",
        content = composableLambdaInstance(-1900716896, true, IndexedRouteScreen(10, selection)).asContent()
    )
    c.composable(
        "phishing",
        content = composableLambdaInstance(-1978707167, true, ScreenRoute(
                selection,
                position,
                14
            )).asContent()
    )
    c.composable(
        "webPanel",
        content = composableLambdaInstance(-2056697438, true, ScreenRoute(
                selection,
                position,
                15
            )).asContent()
    )
    c.composable(
        "stats",
        content = composableLambdaInstance(522483896, true, IndexedRouteScreen(11, selection)).asContent()
    )
    c.composable(
        "phishing/official",
        content = composableLambdaInstance(444493625, true, IndexedRouteScreen(12, selection)).asContent()
    )
    c.composable(
        "phishing/trusted",
        content = composableLambdaInstance(366503354, true, IndexedRouteScreen(13, selection)).asContent()
    )
    c.composable(
        "saved",
        content = composableLambdaInstance(288513083, true, ScreenRoute(
                selection,
                position,
                16
            )).asContent()
    )
    // The saved-item editor takes id and address as query values, while the saved-item
    // view below takes id as a path segment.
    val chatPeer5 = listOf(
        navArgument("id", DispatchFunction(15) as NavArgumentBuilder.() -> Unit),
        navArgument("address", DispatchFunction(16) as NavArgumentBuilder.() -> Unit)
    )
    c.composable(
        "savedEdit?id={id}&address={address}",
        chatPeer5,
        content = composableLambdaInstance(210522812, true, IndexedRouteScreen(14, selection)).asContent()
    )
    val chatPeer6 =
        listOf(navArgument("id", DispatchFunction(17) as NavArgumentBuilder.() -> Unit))
    c.composable(
        "savedItem/{id}",
        chatPeer6,
        content = composableLambdaInstance(132532541, true, ScreenRoute(
                selection,
                position,
                17
            )).asContent()
    )
    c.composable(
        "bulk",
        content = composableLambdaInstance(54542270, true, ScreenRoute(
                selection,
                position,
                18
            )).asContent()
    )
    // The new bulk destination is the only one given both captured functions together
    // with the preview data.
    c.composable(
        "bulk/new",
        content = composableLambdaInstance(-23448001, true, NavContent(
                selection,
                position,
                addr
            )).asContent()
    )
    // The bulk report id is part of the path, so that route only matches when an id is
    // supplied.
    val chatPeer7 =
        listOf(navArgument("id", DispatchFunction(18) as NavArgumentBuilder.() -> Unit))
    c.composable(
        "bulk/report/{id}",
        chatPeer7,
        content = composableLambdaInstance(-101438272, true, IndexedRouteScreen(15, selection)).asContent()
    )
    c.composable(
        "bulk/templates",
        content = composableLambdaInstance(-179428543, true, ScreenRoute(
                selection,
                position,
                19
            )).asContent()
    )
    // The template editor keeps id in the query, so the same route opens whether or
    // not an id is given.
    val chatPeer8 =
        listOf(navArgument("id", DispatchFunction(20) as NavArgumentBuilder.() -> Unit))
    c.composable(
        "bulk/template?id={id}",
        chatPeer8,
        content = composableLambdaInstance(-1895214505, true, IndexedRouteScreen(16, selection)).asContent()
    )
    c.composable(
        "bulk/settings",
        content = composableLambdaInstance(-1973204776, true, IndexedRouteScreen(17, selection)).asContent()
    )
    c.composable(
        "otherApps",
        content = composableLambdaInstance(-2051195047, true, IndexedRouteScreen(
                18,
                selection
            )).asContent()
    )
    // Registration order is the order of the calls above, and nothing is returned to
    // the caller.
}
