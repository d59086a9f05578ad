package testing

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.createGraph
import app.nav.NavRoutesLambda
import org.robolectric.android.controller.ActivityController

/**
 * The route pattern and arguments of the nav host's top entry, read from the activity's saved
 * state and looked up in the app's graph (NavRoutesLambda kind 3).
 */
object NavState {
    fun current(controller: ActivityController<out Activity>): Pair<String?, Bundle?>? {
        val out = Bundle()
        // ComponentActivity's save drops its lifecycle to CREATED, as on a phone where a stopped activity is saved:
        // the window's Compose clock pauses and the nav host's transition never ends. The activity has not stopped.
        val lifecycle = (controller.get() as LifecycleOwner).lifecycle as LifecycleRegistry
        val state = lifecycle.currentState
        controller.saveInstanceState(out)
        lifecycle.currentState = state
        val stack = find(out, "android-support-nav:controller:backStack") as? List<*> ?: return null
        val top = NavBackStackEntryState(stack.last() as Bundle)
        val activity = controller.get()
        val viewModel = activity.javaClass.getMethod("getViewModel").invoke(activity)
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
        }
        val graph = nav.createGraph("onboarding") { NavRoutesLambda(viewModel, nav, { _: String -> }, {}, 3).invoke(this) }
        return graph.findNode(top.destinationId)?.route to top.args
    }

    private fun find(value: Any?, key: String): Any? = when (value) {
        is Bundle -> if (value.containsKey(key)) value.get(key) else value.keySet().firstNotNullOfOrNull { find(value.get(it), key) }
        is Iterable<*> -> value.firstNotNullOfOrNull { find(it, key) }
        is Array<*> -> value.firstNotNullOfOrNull { find(it, key) }
        else -> null
    }
}
