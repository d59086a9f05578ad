/*
 * Reads the backup name, URI and key from Compose state when the job runs, not when it is built,
 * and turns the returned Result, whose success value is a message count, into one snackbar text.
 */
package app.ui

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.sms.InvalidBackupException
import app.ui.BackupViewModel as BackupRestorer
import kotlinx.coroutines.CoroutineScope

/**
 * Restores messages from a backup, clears the busy flag, reports the outcome
 * in a snackbar and calls [onDone] only when the restore succeeded.
 */
class RestoreMessagesJob(
    private val restorer: BackupRestorer,
    private val snackbarState: SnackbarHostState,
    private val onDone: () -> Unit,
    private val nameState: MutableState<String>,
    private val uriState: MutableState<Uri?>,
    private val keyState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val strings: Strings,
    private val formatter: NumberFormatter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = restorer.restore(nameState.value, uriState.value, keyState.value)
        // Cleared before the snackbar, because showSnackbar suspends until the snackbar is
        // dismissed.
        busyState.value = false
        val error = result.exceptionOrNull()
        val message = if (error == null) {
            // error is null here, so getOrThrow returns the count; a count of 42 is passed as 42L
            // to the formatter.
            val count = formatter.format(result.getOrThrow().toLong())
            if (strings.isPersian) {
                count + " \u067e\u06cc\u0627\u0645 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u062f"
            } else {
                count + " messages restored"
            }
        } else if (error is InvalidBackupException) {
            // Any other failure gets the generic restoreFailed text below.
            strings.invalidBackup
        } else {
            strings.restoreFailed
        }
        snackbarState.showSnackbar(message)
        if (result.isSuccess) {
            onDone()
        }
    }
}
