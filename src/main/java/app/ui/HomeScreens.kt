/*
 * Builds the app's Compose screens: a navigation host, a prompt for changing the default SMS app,
 * a settings screen and an error dialog. Each screen reads repository StateFlows with
 * collectAsState, so it recomposes when they emit. Taps go back to the repository or the activity
 * as callbacks. AppNavHost keeps one NavController; the repository drives it through openFolder,
 * and getChatThreadId reads it.
 */
package app.ui

import android.content.pm.ShortcutManager
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.bridge.MultiTaskCoroutine
import kotlinx.coroutines.CoroutineScope
import app.filter.DefaultSmsChange
import app.filter.SettingsState
import app.nav.NavRoutesLambda
import ir.rentalix.app.MainActivity

val sharedState = staticCompositionLocalOf<Any?> { null }

@Composable
fun AppNavHost(
    repository: ChatRepository,
    settings: SettingsState,
) {
    val navController = rememberNavController()
    
    val folderState = repository.folder.collectAsState()
    val folder by folderState
    
    // Keyed on folder, so the effect restarts on each new folder and the coroutine for the
    // previous folder is cancelled. MultiTaskCoroutine kind 1 opens it.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(folder, block = MultiTaskCoroutine(folderState, navController, repository, null, 1) as suspend CoroutineScope.() -> Unit)
    
    // The start route is picked once and kept for the lifetime of the composition.
    val startRoute = remember { if (settings.onboardingCompleted) "home?folder={folder}" else "onboarding" }
    
    // These lambdas are handed to the nav graph (NavRoutesLambda kind 3) so destinations can navigate without holding the
    // controller.
    val onBack: () -> Unit = { navController.popBackStack() }
    val onNavigate: (String) -> Unit = { route -> navController.navigate(route) }
    
    NavHost(
        navController = navController,
        startDestination = startRoute,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        NavRoutesLambda(repository, navController, onNavigate, onBack, 3).invoke(this)
    }
}

/**
 * Yields a thread id only when the top entry is the chat destination; any other route, or an empty
 * back stack, gives null.
 */
fun getChatThreadId(navController: NavHostController): Long? =
    navController.currentBackStackEntry
        ?.takeIf { it.destination.route == "chat/{threadId}?to={to}&body={body}" }
        ?.arguments
        ?.getLong("threadId")

@Composable
fun ShortcutPrompt(
    repository: ChatRepository,
    activity: Tag,
    strings: AppStrings
) {
    val step by repository.defaultSmsChange.collectAsState()
    when (step) {
        // No pending change, so nothing is shown.
        null -> {}
        DefaultSmsChange.BECAME_DEFAULT -> {
            // Computed once while this branch stays in composition, from the system
            // ShortcutManager.
            val supported = remember {
                val ctx = activity as MainActivity
                val sm = ctx.getSystemService(ShortcutManager::class.java)
                sm!!.isRequestPinShortcutSupported
            }
            // The Unit key makes this run once each time the ASK branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) { (activity as MainActivity).onShortcutPrompt(supported, strings) }
            ShowShortcutPrompt(
                supported,
                { (activity as MainActivity).requestPinShortcut(strings) },
                repository::defaultEventShown,
            )
        }
        DefaultSmsChange.LOST_DEFAULT -> ShowSetAgain(
            { repository.requestDefault(activity) },
            repository::defaultEventShown,
        )
    }
}

@Composable
fun SettingsScreen(vm: ChatRepository, activity: Tag) {
    val s by vm.settings.collectAsState()
    val sc by vm.lockState.collectAsState()
    
    // Keyed on ordinals, so changing the calendar rebuilds the formatter but keeps the same
    // strings.
    val strings = remember(s.language.ordinal) { AppStrings(s.language) }
    val formatter = remember(s.language.ordinal, s.calendar.ordinal, s.numeralScript.ordinal) {
        DateFormatter(s.language, s.calendar, s.numeralScript, strings)
    }
    // Remembered so queued snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    
    // null leaves the choice to the system theme.
    val darkMode = when (s.themeIndex) { 0 -> false; 1 -> true; 2 -> null; else -> throw NoWhenBranchMatchedException() }
    
    ButtonsShow(darkMode, s.dynamicColor) {
        SettingsContent(strings, formatter, activity, snackbarHostState, s, vm, sc)
    }
}

@Composable
fun ErrorDialog(onOpenInfo: () -> Unit, onRetry: () -> Unit, onDismiss: () -> Unit) {
    val s = LocalAppStrings.current
    val c = MaterialTheme.colorScheme
    val clipboard = LocalClipboardManager.current
    val onRetryCallback = onRetry
    // onDismiss goes to AppDialog, which decides when it fires.
    AppDialog(onDismiss) {
        ErrorDialogContent(s, c, clipboard, onOpenInfo, onRetryCallback)
    }
}
