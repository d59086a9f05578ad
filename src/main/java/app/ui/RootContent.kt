/*
 * The root screen's pieces. SettingsContent hands the strings, formatter and snackbar host down and
 * draws rootContent (also ScreenContentLambda kind 0): the nav host, then the lock screen or the
 * shortcut prompt and the default-SMS dialog, then the snackbars. The overloads with an explicit
 * composer are how that compiled content reaches the composables here and in HomeScreens.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.BoxScopeInstanceForward
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostKtForward
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SnapshotStateKtForward
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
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
    ) { rootContent(vm, activity, strings, snackbarHostState, settingsState, lockState, currentComposer, 0) }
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

/**
 * The root content under the providers: the nav host first, then the lock screen while locked,
 * otherwise the shortcut prompt and the default-SMS dialog, and the snackbar host on top.
 */
fun rootContent(
    controller: ChatRepository, tag: Tag, strings: AppStrings, hostState: SnackbarHostState,
    settingsState: State<SettingsState>, locked: State<Boolean>, composer: Composer, changed: Int,
) {
    // When the low two bits of changed equal 2, the caller reports no changed inputs,
    // so shouldExecute may return false and the body is skipped; the lowest bit is
    // passed as the second argument. Example: changed 2 gives false as the first
    // argument, while 0 or 1 gives true.
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        val boxModifier = Modifier.fillMaxSize()
        val measurePolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifierKtForward.materializeModifier(composer, boxModifier)
        // Opens a reusable layout node, creating a new one while inserting and
        // otherwise reusing the existing node. It stays open until endNode at the end
        // of this branch, so every child composed below lands inside it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNodeForward.Constructor)
        } else {
            composer.useNode()
        }
        // Applies the measure policy, composition locals, key hash and modifier to the
        // node through setter references. The key hash is set only on insert or when
        // the remembered hash differs, which avoids a redundant update.
        if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNodeForward.SetMeasurePolicy) }
        if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNodeForward.SetResolvedCompositionLocals) }
        val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setKeyHash)
        }
        if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNodeForward.SetModifier) }
        // The home list is always composed first and reads the current settings value,
        // so a change to settingsState recomposes this body.
        AppNavHost(
            controller,
            settingsState.value,
            composer,
            0
        )
        // The lock screen needs both the locked flag and lockEnabled in settings;
        // if either is false, the home actions show instead. Each branch uses its own
        // replace group key so the composer can tell them apart between
        // recompositions.
        if (locked.value && settingsState.value.lockEnabled) {
            composer.startReplaceGroup(1566523977)
            LockScreen(
                controller,
                composer,
                0
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1317652354)
            ShortcutPrompt(
                controller,
                tag,
                strings,
                composer,
                0
            )
            // Reads showRolePrompt as state through the composer, so the dialog
            // appears or disappears as that value changes.
            if (SnapshotStateKtForward.collectAsState(controller.showRolePrompt, composer).value as Boolean) {
                composer.startReplaceGroup(1566530975)
                // Each dialog action is remembered and rebuilt only when the instances
                // it captures change: the first depends on tag, the second on
                // controller and tag, and the refusal callback on controller. Example:
                // a new tag instance rebuilds the first two actions but keeps the
                // refusal reference.
                val tagChanged = composer.changedInstance(tag)
                var firstAction = composer.rememberedValue()
                if (tagChanged || firstAction === Composer.Empty) {
                    firstAction = MainActivityAction(tag, 0)
                    composer.updateRememberedValue(firstAction)
                }
                val bothChanged = composer.changedInstance(controller) or composer.changedInstance(tag)
                var secondAction = composer.rememberedValue()
                if (bothChanged || secondAction === Composer.Empty) {
                    secondAction = MainActivityActionLambda(controller, tag, 1)
                    composer.updateRememberedValue(secondAction)
                }
                val controllerChanged = composer.changedInstance(controller)
                var refusedAction = composer.rememberedValue()
                if (controllerChanged || refusedAction === Composer.Empty) {
                    refusedAction = controller::roleRefusedShown
                    composer.updateRememberedValue(refusedAction)
                }
                RoleRequestDialog(
                    firstAction as () -> Unit,
                    secondAction as () -> Unit,
                    refusedAction as () -> Unit,
                    composer,
                    0
                )
            } else {
                // The branch without a dialog still opens a group, so the single
                // endReplaceGroup below always has a matching start in both branches.
                composer.startReplaceGroup(1305396039)
            }
            composer.endReplaceGroup()
            // Closes the outer home-actions group opened before the dialog check.
            composer.endReplaceGroup()
        }
        // The snackbar host is composed after the screen content, inside the same box
        // node, placed by alignment with padding built from the four float values.
        val alignment = Alignment.BottomCenter
        SnackbarHostKtForward.SnackbarHost(
            hostState,
            BoxScopeInstanceForward.align(Modifier, alignment).systemBarsPadding().padding(bottom = 8.dp),
            snackbarContent as (SnackbarData, Composer, Int) -> Unit,
            composer,
            390
        )
        // Closes the box node opened at the start of this branch; it must come after
        // all the children.
        composer.endNode()
    } else {
        // Skipping keeps the previous output when nothing the caller reported has
        // changed.
        composer.skipToGroupEnd()
    }
}
