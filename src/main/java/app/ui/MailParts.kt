/*
 * The AddressScreenKt composables MailActionHandler restarts (kinds 4 to 7 and its default): a
 * conversation's contact actions, a link's verdict (the chat's link warning, SenderInfoSheet), a
 * list of addresses with their actions, an encrypted-chat offer for a message, and a plain
 * message dialog.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.filter.AmountInfo
import app.filter.Conversation
import app.filter.LinkVerdict
import app.filter.Message
import app.filter.RiskLevel

/** A conversation's [items] (its numbers); [label] runs [onAction], both buttons close. */
@Composable
fun ContactActionsDialog(conversation: Conversation, items: List<*>, onDismiss: () -> Unit, label: String, onAction: () -> Unit) {
    val formatter = LocalDateFormatter.current
    AlertDialog(onDismiss, { TextButton({ onAction(); onDismiss() }) { Text(label) } },
        dismissButton = { TextButton(onDismiss) { Text(LocalAppStrings.current.cancel) } },
        title = { Text(formatter.localizeDigits(conversation.displayName.ifEmpty { conversation.firstAddress() })) },
        text = { Column { items.forEach { Text(formatter.localizeDigits(it.toString())) } } })
}

/** The sheet body for a tapped link's [verdict]: open, close or report it. */
@Composable
fun VerdictBanner(verdict: LinkVerdict, info: AmountInfo?, onOpen: () -> Unit, onDismiss: () -> Unit, onReport: () -> Unit) {
    val colors = LocalAppColors.current
    val tint = if (verdict.isVerified) colors.accent else colors.error
    val sheet = SenderInfoSheet(colors, verdict, tint.copy(alpha = 0.15f), tint, LocalAppStrings.current, MaterialTheme.colorScheme, info?.risk ?: RiskLevel.NORMAL,
        verdict.url, info, onOpen, onDismiss, LocalContext.current, rememberCoroutineScope(), LocalSnackbarHostState.current, onReport)
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) { sheet(this) }
}

/** One row per address: a tap, call, copy and delete, each handed the address. */
@Composable
fun AddressListContent(addresses: ArrayList<*>, onClick: (Any?) -> Unit, onCall: (Any?) -> Unit, onCopy: (Any?) -> Unit, onDelete: (Any?) -> Unit) {
    val strings = LocalAppStrings.current
    Column {
        addresses.forEach { a ->
            Row(Modifier.fillMaxWidth().clickable { onClick(a) }.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(LocalDateFormatter.current.localizeDigits(a.toString()), Modifier.weight(1f))
                AppIconButton("call", { onCall(a) }, strings.callAction)
                AppIconButton("content_copy", { onCopy(a) }, strings.copyLabel)
                AppIconButton("delete", { onDelete(a) }, strings.delete)
            }
        }
    }
}

/** An encrypted-chat offer that came in [message] from [name]: accept, decline, or close. */
@Composable
fun showEncryptionOffer(message: Message, name: String, onAccept: () -> Unit, onDecline: () -> Unit, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    AlertDialog(onDismiss, { TextButton(onAccept) { Text(strings.acceptLabel) } }, dismissButton = { TextButton(onDecline) { Text(strings.declineLabel) } },
        title = { Text(strings.secureInvite + " · " + LocalDateFormatter.current.localizeDigits(name)) }, text = { Text(message.body) })
}

/** [title] and [text] with a confirm and a cancel; a tap outside closes. */
@Composable
fun MessageDialog(title: String, text: String, onConfirm: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    AlertDialog(onDismiss, { TextButton(onConfirm) { Text(strings.confirmButton) } }, dismissButton = { TextButton(onCancel) { Text(strings.cancel) } },
        title = { Text(title) }, text = { Text(text) })
}
