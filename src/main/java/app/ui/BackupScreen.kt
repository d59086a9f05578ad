/*
 * Builds the backup settings screen as a column with a fixed top bar above a scrolling body. The
 * body holds a summary card for the last backup with backup and restore buttons, then cards for
 * schedule, password and cleanup settings. All data comes in as parameters, and the screen keeps
 * no state of its own beyond the scroll position. The shared MutableState values are passed down:
 * running disables the backup button while true, viewModel supplies the settings that decide
 * whether backup counts as enabled, and canScroll and format go through to the sections unchanged.
 * Presses leave the screen through startBackup and the onRestore callback.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.isBackupEnabled
import app.filter.BackupInfo
import app.filter.SettingsState
import kotlinx.coroutines.CoroutineScope
import app.ui.BackupViewModel as FormViewModel

@Composable
fun ColumnScope.BackupScreen(
    s: AppStrings,
    onClick: () -> Unit,
    p: ColorScheme,
    lastBackup: BackupInfo?,
    fmt: DateFormatter,
    scope: CoroutineScope,
    vm: FormViewModel,
    dlg: SnackbarHostState,
    onRestore: (Array<String>) -> Unit,
    running: MutableState<Boolean>,
    viewModel: MutableState<SettingsState>,
    title: String,
    canScroll: MutableState<Boolean>,
    format: MutableState<Boolean>,
    sortCriteria: AppColors,
) {
    // systemBarsPadding keeps both the top bar and the body clear of the status and navigation
    // bars.
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TopBar(s.backupTitle, onClick)
        // weight(1f) gives the scrolling column whatever height is left below the top bar, so only
        // the body scrolls and the bar stays fixed.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp)
        ) {
            // Summary card of the most recent backup with the backup / restore actions
            Column(
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(p.primaryContainer)
                    .padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon name depends only on whether any backup exists, not on its age or
                    // contents.
                    AppIcon(
                        if (lastBackup != null) "cloud_done" else "backup",
                        size = 32.dp,
                        tint = p.primary,
                        filled = true,
                    )
                    Column(Modifier.weight(1f)) {
                        // With no backup, a single fixed string is shown and the details line
                        // below is skipped entirely.
                        val lastBackupText = if (lastBackup != null) {
                            val v = fmt.formatDateTime(lastBackup.createdAt)
                            // The escaped text is the Persian form of the label, and the formatted
                            // date is placed into both forms the same way.
                            if (s.isPersian) {
                                "\u0622\u062e\u0631\u06cc\u0646 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646: $v"
                            } else {
                                "Last backup: $v"
                            }
                        } else {
                            s.noBackupYet
                        }
                        Text(lastBackupText, style = textStyle(16, FontWeight.SemiBold, p.onPrimaryContainer))
                        if (lastBackup != null) {
                            val messages = fmt.formatCount(lastBackup.messageCount)
                            val attachments = fmt.formatNumber(lastBackup.attachmentCount)
                            val size = fmt.formatSize(lastBackup.sizeBytes)
                            val details = if (s.isPersian) {
                                "$messages \u067e\u06cc\u0627\u0645 \u00b7 $attachments \u067e\u06cc\u0648\u0633\u062a \u00b7 " +
                                    "$size \u00b7 \u0631\u0645\u0632\u06af\u0630\u0627\u0631\u06cc\u200c\u0634\u062f\u0647"
                            } else {
                                "$messages messages \u00b7 $attachments attachments \u00b7 $size \u00b7 encrypted"
                            }
                            Text(details, style = textStyle(12, color = p.onPrimaryContainer.copy(alpha = 0.8f)))
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // remember keeps one lambda across recompositions and builds a new one only
                    // when scope, vm, dlg or s changes; running is read when the lambda runs.
                    val onBackup = remember(scope, vm, dlg, s) { { startBackup(scope, running, vm, dlg, s) } }
                    // The button stays disabled while running.value is true, so it cannot start a
                    // second backup from here during that time.
                    PrimaryButton(s.backupNow, onBackup, Modifier.weight(1f), 44, "backup", enabled = !running.value)
                    val onRestoreClick = remember(onRestore) { { onRestore(arrayOf("*/*")) } }
                    OutlinedActionButton(
                        s.restoreBackup,
                        onRestoreClick,
                        Modifier.weight(1f),
                        icon = "settings_backup_restore",
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // Reading viewModel.value here makes this composable recompose when the settings
            // change, which recomputes enabled for the schedule and password sections.
            val enabled = isBackupEnabled(viewModel.value)
            SettingsCard { BackupScheduleSection(s, title, enabled, vm, viewModel, fmt, canScroll, format) }
            SectionHeader(s.passwordSectionTitle)
            SettingsCard { BackupPasswordSection(s, vm, enabled, p, canScroll, sortCriteria) }
            SectionHeader(s.cleanupSectionTitle)
            SettingsCard { BackupCleanupSection(s, vm, viewModel, format) }
            FootnoteText(s.backupFootnote, Modifier.padding(16.dp))
        }
    }
}
