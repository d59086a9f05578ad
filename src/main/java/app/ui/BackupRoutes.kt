/*
 * The routes given only onBack (IndexedRouteScreen 2 and 3) that run on the backup view model, each
 * restarted through RoutedAction: restore (BackupSettingsContent mode 0) and the recycle bin's
 * retention.
 */
@file:JvmMultifileClass
@file:JvmName("FormScreens")

package app.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.bridge.MultiTaskCoroutine
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.BackupInfo
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.window.Dialog

/**
 * restoreRef keeps RestoreRoute as a composable reference, so confirmScreen can cast it to a plain
 * function and pass the composer and changed value in by hand after onBack and the view model.
 */
private val restoreRef: @Composable (() -> Unit, BackupViewModel?) -> Unit = ::RestoreRoute

/** The restore screen (variant 0 of RoutedAction). */
fun confirmScreen(onBack: Function0<*>, vm: BackupViewModel?, composer: Composer, changed: Int) {
    // The restart group brackets the restore content, and when endRestartGroup returns a scope,
    // updateScope registers RoutedAction variant 0 with the same onBack, vm and changed, so a
    // recomposition of this group runs through that variant.
    val c = composer.startRestartGroup(-1062341)
    (restoreRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, c, 0)
    c.endRestartGroup()?.updateScope(RoutedAction(onBack, vm, changed, 0) as (Composer, Int) -> Unit)
}

/** Restore: a listed backup or a picked file, its password when it is encrypted, into the SMS store. */
@Composable
private fun RestoreRoute(onBack: () -> Unit, model: BackupViewModel?) {
    // A null model falls back to the Hilt view model, so callers may pass null.
    val vm = model ?: hiltViewModel()
    // These remembered states outlive recomposition and go to BackupSettingsContent, which reads
    // and writes them; name and uri together hold the chosen restore source.
    val listed = remember { mutableStateOf(emptyList<BackupInfo>()) }
    val name = remember { mutableStateOf<String?>(null) }
    val uri = remember { mutableStateOf<Uri?>(null) }
    val password = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // A cancelled pick yields null and keeps the current choice; a picked file clears name, so a
    // file replaces any listed backup.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { if (it != null) { uri.value = it; name.value = null } }
    // Keyed on vm, so a new view model restarts the listing; listBackups is called first, then
    // collect keeps copying each emitted list into listed until the effect leaves composition.
    LaunchedEffect(vm) {
        vm.listBackups()
        vm.backupManager.backups.collect { listed.value = it }
    }
    // The newest backup is chosen while nothing is (MultiTaskCoroutine kind 3).
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(listed.value, block = MultiTaskCoroutine(name, uri, listed, null, 3) as suspend CoroutineScope.() -> Unit)
    // Recomputed only when name or uri changes; with neither set, isEncrypted is not called and
    // encrypted is false.
    val encrypted = remember(name.value, uri.value) { (name.value != null || uri.value != null) && vm.isEncrypted(name.value, uri.value) }
    Column {
        // The call returns content that is invoked at once with the Column's scope and the current
        // composer; it gets the newest backup by createdAt, or null when the list is empty.
        BackupSettingsContent(
            LocalAppStrings.current, onBack, listed.value.maxByOrNull { it.createdAt }, LocalDateFormatter.current, LocalContext.current as Tag,
            rememberCoroutineScope(), vm, LocalSnackbarHostState.current, encrypted, LocalAppColors.current, remember { mutableStateOf(false) },
            picker, listed, name, uri, password, busy,
        )(this, currentComposer, 0)
    }
}

/** RoutedAction's variants 1 and 2: onBack-only screens on the backup view model that no route draws yet. */
fun imageUploadScreen(onBack: Function0<*>, vm: BackupViewModel?, composer: Composer, changed: Int) {
    // Only an empty restart group is opened and closed, so nothing is drawn, yet RoutedAction
    // variant 1 is still registered for recomposition.
    composer.startRestartGroup(-1062342)
    composer.endRestartGroup()?.updateScope(RoutedAction(onBack, vm, changed, 1) as (Composer, Int) -> Unit)
}

/**
 * Like imageUploadScreen, but it registers variant 2.
 */
fun reviewScreen(onBack: Function0<*>, vm: BackupViewModel?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1062343)
    composer.endRestartGroup()?.updateScope(RoutedAction(onBack, vm, changed, 2) as (Composer, Int) -> Unit)
}

private val retentionRef: @Composable (() -> Unit, BackupViewModel?) -> Unit = ::TrashSettingsRoute

/** The recycle bin's retention (variant 3 of RoutedAction). */
fun settingsScreen(onBack: Function0<*>, vm: BackupViewModel?, composer: Composer, changed: Int) {
    // Same pattern as confirmScreen, with the retention route and RoutedAction variant 3.
    val c = composer.startRestartGroup(-1062344)
    (retentionRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, c, 0)
    c.endRestartGroup()?.updateScope(RoutedAction(onBack, vm, changed, 3) as (Composer, Int) -> Unit)
}

/** How many days deleted messages stay in the recycle bin (negative: forever), and emptying it (ThreadActionsContent 0). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun TrashSettingsRoute(onBack: () -> Unit, model: BackupViewModel?) {
    val vm = model ?: hiltViewModel()
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val trash = vm.userData.trash.collectAsState()
    val s = LocalAppStrings.current
    val fmt = LocalDateFormatter.current
    val emptying = remember { mutableStateOf(false) }
    Column {
        TopBar(s.trashSettingsLink, onBack)
        SettingsCard {
            // The rows go 7, 30, 90, then -1, and -1 shows keepForever; the row equal to the
            // stored trashRetentionDays is selected, and dividers start at the second row.
            for ((index, days) in listOf(7, 30, 90, -1).withIndex()) {
                SelectableRow(if (days < 0) s.keepForever else s.keepDays(fmt.formatCount(days)), settings.value.trashRetentionDays == days,
                    { vm.updateState { it.copy(trashRetentionDays = days) } }, showDivider = index > 0)
            }
        }
        // ThreadActionsContent variant 0 gets emptying, the flag the dialog below depends on.
        SettingsCard { ThreadActionsContent(0, s, LocalAppColors.current, trash as State<List<Any>>, fmt, emptying)(this) }
    }
    // The empty-bin dialog is composed only while emptying is true.
    if (!emptying.value) return
    // Every current trash id is copied into a HashSet; the early return drops this remember from
    // composition, so each opening of the dialog takes a fresh snapshot.
    val all = remember { mutableStateOf<Any?>(trash.value.mapTo(HashSet()) { it.id }) }
    Dialog({ emptying.value = false }) {
        // DeleteMessageContent gets that id set, a count starting at the trash size, the view
        // model, a scope, the snackbar host and the emptying flag.
        val content = DeleteMessageContent(MaterialTheme.colorScheme, all, LocalAppColors.current, fmt, s, remember { mutableIntStateOf(trash.value.size) }, vm,
            rememberCoroutineScope(), LocalSnackbarHostState.current, emptying as MutableState<Any?>) as @Composable () -> Unit
        content()
    }
}
