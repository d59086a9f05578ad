/*
 * Pieces the backup and restore screens (BackupSettingsContent mode 0, BackupScreen) call that were
 * not in the app: the create-backup card with its size estimate, the restore card (a listed backup
 * or a picked file), the password field and the password dialog with its checks, and the backup
 * job that ResetLoadingLambda launches.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.filter.BackupInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Warning colours of the restore screen's permission banner. */
val AppColors.warningColor get() = onPromoContainer
val AppColors.warningBackground get() = promoContainer

/** The create-backup card (kind 2): back up now after a confirmation that shows the estimated size; [state] shows the confirmation. */
class CardContent(val labels: AppStrings, val viewModel: BackupViewModel, val state: State<*>, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (createCardRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(labels, viewModel, state, composer as Composer, 0)
        return Unit
    }
}

private val createCardRef: @Composable (AppStrings, BackupViewModel, State<*>) -> Unit = ::CreateBackupCard

@Suppress("UNCHECKED_CAST")
@Composable
private fun CreateBackupCard(s: AppStrings, vm: BackupViewModel, state: State<*>) {
    val shown = state as MutableState<Boolean>
    val estimate = vm.estimate.value?.let { s.backupEstimate(LocalDateFormatter.current.formatSize(it)) }
    ActionRow("backup", s.backupNow, estimate, onClick = { shown.value = true })
    if (!shown.value) return
    LaunchedEffect(vm) { vm.prepareBackup() }
    val backUp = ResetLoadingLambda(vm, shown, 0)
    AlertDialog({ shown.value = false }, { TextButton({ backUp.invoke() }) { Text(s.backupNow) } },
        dismissButton = { TextButton({ shown.value = false }) { Text(s.cancel) } },
        title = { Text(s.createBackupHeader) }, text = { Text(estimate ?: "…") })
}

/** The restore card: the listed backups ([listed]) to choose one ([name]), or a file picked with [launcher] ([uri]). */
class ScreenContent(
    val labels: AppStrings, val colors: AppColors, val launcher: ActivityResultLauncher<*>, val listed: MutableState<*>, val formatter: NumberFormatter,
    val name: MutableState<*>, val uri: MutableState<*>, val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (sourceCardRef as (Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(labels, launcher, listed, formatter, name, uri, composer as Composer, 0)
        return Unit
    }
}

private val sourceCardRef: @Composable (AppStrings, ActivityResultLauncher<*>, MutableState<*>, NumberFormatter, MutableState<*>, MutableState<*>) -> Unit = ::RestoreSourceCard

@Suppress("UNCHECKED_CAST")
@Composable
private fun RestoreSourceCard(s: AppStrings, launcher: ActivityResultLauncher<*>, listed: MutableState<*>, fmt: NumberFormatter, name: MutableState<*>, uri: MutableState<*>) {
    val chosen = name as MutableState<String?>
    val picked = uri as MutableState<Uri?>
    for (b in listed.value as List<BackupInfo>) {
        SelectableRow(fmt.formatDateTime(b.createdAt), chosen.value == b.backupId, { chosen.value = b.backupId; picked.value = null },
            subtitle = fmt.formatCount(b.messageCount) + " · " + fmt.formatSize(b.sizeBytes), showDivider = true)
    }
    ActionRow("folder_open", s.chooseBackupFile, picked.value?.lastPathSegment, showSeparator = true,
        onClick = { (launcher as ActivityResultLauncher<Array<String>>).launch(arrayOf("*/*")) })
}

/** A masked password field under its label. */
object PasswordFields {
    @JvmStatic
    fun passwordField(value: String, onChange: (Any?) -> Unit, label: String, composer: Composer, changed: Int) =
        (passwordFieldRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(value, onChange, label, composer, 0)
}

private val passwordFieldRef: @Composable (String, (String) -> Unit, String) -> Unit = ::PasswordInput

@Composable
private fun PasswordInput(value: String, onChange: (String) -> Unit, label: String) =
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))

/** A new password typed twice: at least 6 characters, both the same; then [onConfirm] gets it. */
@Composable
fun PasswordDialogContent(
    strings: AppStrings, colors: ColorScheme, onConfirm: (String) -> Unit, password: MutableState<String>, palette: AccentPalette,
    error: MutableState<String?>, confirmation: MutableState<String>,
) {
    Text(strings.passwordHeader, style = textStyle(18, FontWeight.SemiBold, colors.onSurface))
    PasswordInput(password.value, { password.value = it; error.value = null }, strings.passwordLabel)
    PasswordInput(confirmation.value, { confirmation.value = it; error.value = null }, strings.passwordConfirm)
    error.value?.let { Text(it, style = textStyle(13, color = colors.error)) }
    Row(Modifier.fillMaxWidth(), Arrangement.End) {
        AppTextButton(strings.saveLabel, {
            UiEventHandler(strings, onConfirm as (Any?) -> Any?, password as MutableState<Any?>, confirmation as MutableState<Any?>, error as MutableState<Any?>).invoke()
        }, color = colors.primary)
    }
}

/** Writes a backup now on the view model's scope (ResetLoadingLambda). */
class BackupJob(private val viewModel: BackupViewModel, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backupNow()
    }
}
