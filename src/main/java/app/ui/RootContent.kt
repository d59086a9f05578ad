/*
 * The root screen's pieces. SettingsContent hands the strings, formatter and snackbar host down and
 * draws ScreenContentLambda kind 0: the nav host, then the lock screen or the
 * shortcut prompt and the default-SMS dialog, then the snackbars. The overloads with an explicit
 * composer are how that compiled content reaches the composables here and in HomeScreens.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import app.filter.SettingsState
import ir.rentalix.app.MainActivity

val LocalSnackbarHostState = staticCompositionLocalOf { SnackbarHostState() }

@Composable
fun SettingsContent(
    strings: AppStrings, formatter: DateFormatter, activity: Tag, snackbarHostState: SnackbarHostState,
    settings: SettingsState, vm: ChatRepository, locked: Boolean,
) {
    val settingsState = rememberUpdatedState(settings)
    val lockState = rememberUpdatedState(locked)
    CompositionLocalProvider(
        LocalAppStrings provides strings,
        LocalDateFormatter provides formatter,
        LocalSnackbarHostState provides snackbarHostState,
    ) { ScreenContentLambda(vm, activity, snackbarHostState, settingsState, strings, lockState, 0).invoke(currentComposer, 0) }
}

/** The app just became the default SMS app: offer a home-screen shortcut. */
@Composable
fun ShowShortcutPrompt(supported: Boolean, onPin: () -> Unit, onDismiss: () -> Unit) {
    val s = LocalAppStrings.current
    AppDialog(onDismiss) {
        Text(s.smsGuideGrantedNote)
        if (supported) AppTextButton(s.homeTitle, { onPin(); onDismiss() })
        AppTextButton(s.close, onDismiss)
    }
}

/** The app lost the default-SMS role: offer to set it again. */
@Composable
fun ShowSetAgain(onSet: () -> Unit, onDismiss: () -> Unit) {
    val s = LocalAppStrings.current
    AppDialog(onDismiss) {
        Text(s.promptMessage)
        AppTextButton(s.promptAction, onSet)
        AppTextButton(s.close, onDismiss)
    }
}

@Composable
fun RoleRequestDialog(onOpenInfo: () -> Unit, onRequest: () -> Unit, onRefused: () -> Unit) {
    val s = LocalAppStrings.current
    AppDialog(onRefused) {
        Text(s.smsGuideTitle, style = MaterialTheme.typography.titleLarge)
        Text(s.smsGuideDescription)
        AppTextButton(s.promptAction, onRequest)
        AppTextButton(s.appInfo, onOpenInfo)
        AppTextButton(s.secondaryLabel, onRefused)
    }
}

@Composable
fun ErrorDialogContent(s: AppStrings, c: ColorScheme, clipboard: ClipboardManager, onOpenInfo: () -> Unit, onRetry: () -> Unit) {
    Text(s.restoreFailed, color = c.error)
    AppTextButton(s.appInfo, onOpenInfo)
    AppTextButton(s.retry, onRetry)
}

/** Covers the app while it is locked: the first commit's overlay (SendScreenContent), whose keypad (NavRoutesLambda kind 9) or the system's biometric prompt unlocks it. */
@Composable
fun LockScreen(controller: ChatRepository) {
    val s = LocalAppStrings.current
    val activity = LocalContext.current as MainActivity
    val entry = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val overlay = remember(s, controller, scope) { SendScreenContent(s, controller, scope, true, activity, error, entry) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) { overlay(this) }
}

/** A reference, not a lambda literal: the explicit-composer call below casts it to its runtime function type. */
val snackbarContent: @Composable (SnackbarData) -> Unit = ::SnackbarItem

@Composable
private fun SnackbarItem(data: SnackbarData) = Snackbar(data)

private val appNavHostRef: @Composable (ChatRepository, SettingsState) -> Unit = ::AppNavHost
private val shortcutPromptRef: @Composable (ChatRepository, Tag, AppStrings) -> Unit = ::ShortcutPrompt
private val roleRequestRef: @Composable (() -> Unit, () -> Unit, () -> Unit) -> Unit = ::RoleRequestDialog
private val lockScreenRef: @Composable (ChatRepository) -> Unit = ::LockScreen

/** AppNavHost with the caller's composer. */
@JvmName("appNavHostCall")
fun AppNavHost(repository: ChatRepository, settings: SettingsState, composer: Composer, changed: Int) =
    (appNavHostRef as (ChatRepository, SettingsState, Composer, Int) -> Unit)(repository, settings, composer, changed)

/** ShortcutPrompt with the caller's composer. */
@JvmName("shortcutPromptCall")
fun ShortcutPrompt(repository: ChatRepository, activity: Tag, strings: AppStrings, composer: Composer, changed: Int) =
    (shortcutPromptRef as (ChatRepository, Tag, AppStrings, Composer, Int) -> Unit)(repository, activity, strings, composer, changed)

/** RoleRequestDialog with the caller's composer. */
@JvmName("roleRequestDialogCall")
fun RoleRequestDialog(onOpenInfo: () -> Unit, onRequest: () -> Unit, onRefused: () -> Unit, composer: Composer, changed: Int) =
    (roleRequestRef as (() -> Unit, () -> Unit, () -> Unit, Composer, Int) -> Unit)(onOpenInfo, onRequest, onRefused, composer, changed)

/** LockScreen with the caller's composer. */
@JvmName("lockScreenCall")
fun LockScreen(controller: ChatRepository, composer: Composer, changed: Int) =
    (lockScreenRef as (ChatRepository, Composer, Int) -> Unit)(controller, composer, changed)

