/*
 * The context actions that many screens call through TrashScreenKt: put a text on the clipboard,
 * show a text as a snackbar, share a text, dial a number, and open the contacts app's insert form
 * with a number filled in. Below them, the generic widgets compiled callers reach through
 * TrashScreenKt (SharedWidgets.kt draws them).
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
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

fun ColumnContainer(spacing: Int, padding: Int, modifier: Modifier?, content: Any, composer: Composer, changed: Int) = columnContainer(spacing, padding, modifier, content, composer, changed)

fun LabelWithValue(color: Long, title: String, value: Int, composer: Composer, changed: Int) = labelWithValue(color, title, value, composer, changed)

fun showProgressBar(current: Int, total: Int, color: Int, composer: Composer, changed: Int) = countProgress(current, total, color.toLong(), composer, changed)

fun SmsLabelBox(length: Int, parts: Int, left: Int, composer: Composer, changed: Int) = smsLabelBox(length, parts, left, composer, changed)

/** Arguments in the compiled order. */
fun StatusLabel(count: Int, changed: Int, composer: Composer, enabled: Boolean) = statusLabel(count, enabled, composer, changed)

/** [icon] may be null; [showDivider] puts a divider above the row. */
fun DetailRow(icon: String?, title: String, subtitle: String?, value: String?, showDivider: Boolean, onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
    row(icon, title, value, subtitle, showDivider, null, null, null, null, false, onClick, null, composer, changed, 0)

/** Three texts and three flags: a divider above, a chevron, and whether a tap runs [onClick]. */
fun SettingsItem(title: String, subtitle: String?, value: String?, showDivider: Boolean, showChevron: Boolean, enabled: Boolean, onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
    row(null, title, value, subtitle, showDivider, null, null, null, null, showChevron, if (enabled || defaults and 32 != 0) onClick else null, null, composer, changed, 0)

/** Sets a Boolean state (StateValueSetter, ResetStateAction). */
fun setToggleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
