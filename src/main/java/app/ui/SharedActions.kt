/*
 * The context actions that many screens call through TrashScreenKt: put a text on the clipboard,
 * show a text as a snackbar, share a text, dial a number, and open the contacts app's insert form
 * with a number filled in.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Context.copyToClipboard(text: String) =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))

fun showSnackbar2(scope: CoroutineScope, host: SnackbarHostState, message: String) {
    scope.launch(block = RefreshCoroutine(host, message, 0))
}

fun Context.shareText(text: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)

fun Context.callNumber(number: String) =
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

fun Context.openContactInsert(number: String) = startActivity(
    Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
        .putExtra(ContactsContract.Intents.Insert.PHONE, number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)
