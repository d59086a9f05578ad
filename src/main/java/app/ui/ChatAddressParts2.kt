/*
 * AddressScreenKt members the chat calls: showVerificationDialog, a message's details (the row's
 * menu opens it; SettingsLambda restarts it), and ContactInfoRow, a file's row (SaveRequestLambda
 * restarts it).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.filter.Message

/**
 * A message's details: who, when, on which SIM, its text; copy, share, star (unstar while
 * [starred]), delete, delete later, and resend while [failed]. Every action closes the dialog.
 */
@Composable
fun MessageDetailsDialog(name: String, message: Message, starred: Boolean, failed: Boolean, actions: List<Function<*>>) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val (onStar, onDelete, onDismiss) = actions.take(3).map { it as () -> Any? }
    val onCopy = actions[3] as (Any?) -> Any?
    val onDeleteLater = actions[4] as (Any?) -> Any?
    val onResend = actions[5] as () -> Any?
    val onShare = actions[6] as () -> Any?
    @Composable fun action(label: String, run: () -> Any?) = TextButton({ run(); onDismiss() }) { Text(label) }
    AlertDialog({ onDismiss() }, { action(strings.close) {} }, title = { Text(formatter.localizeDigits(name)) }, text = {
        Column {
            Text(formatter.localizeDigits(listOfNotNull(formatter.timeLabel(message.timestamp), if (message.subId >= 0) strings.simName(message.subId + 1) else null).joinToString(" · ")))
            Text(message.body)
            action(strings.copyLabel) { onCopy(message.body) }
            action(strings.share, onShare)
            action(if (starred) strings.unstar else strings.star, onStar)
            action(strings.delete) { onDelete() }
            action(strings.deleteLater) { onDeleteLater(message.id) }
            if (failed) action(strings.retryFailed, onResend)
        }
    })
}

private val detailsRef: @Composable (String, Message, Boolean, Boolean, List<Function<*>>) -> Unit = ::MessageDetailsDialog

/** The details dialog with the caller's composer; SettingsLambda restarts it. */
fun showVerificationDialog(name: String, message: Message, starred: Boolean, failed: Boolean, onStar: Function0<*>, onDelete: Function0<*>, onDismiss: Function0<*>,
    onCopy: Function1<*, *>, onDeleteLater: Function1<*, *>, onResend: Function0<*>, onShare: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-906383913)
    (detailsRef as (String, Message, Boolean, Boolean, List<Function<*>>, Composer, Int) -> Unit)(name, message, starred, failed,
        listOf(onStar, onDelete, onDismiss, onCopy, onDeleteLater, onResend, onShare), c, 0)
    c.endRestartGroup()?.updateScope(SettingsLambda(name, message, starred, failed, onStar, onDelete, onDismiss, onCopy, onDeleteLater, onResend, onShare, changed) as (Composer, Int) -> Unit)
}

/** A file: an icon by its MIME type (picture, video, audio, other), its name and its size; [path] is where it lies. */
@Composable
fun FileRow(path: String, name: String, mimeType: String, size: Long, modifier: Modifier) = Row(modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
    AppIcon(when (mimeType.substringBefore('/')) { "image" -> "image"; "video" -> "movie"; "audio" -> "music_note"; else -> "description" }, contentDescription = path)
    Column(Modifier.padding(start = 8.dp)) {
        Text(name.ifEmpty { path.substringAfterLast('/') })
        Text(LocalDateFormatter.current.formatSize(size), style = MaterialTheme.typography.labelSmall)
    }
}

private val fileRowRef: @Composable (String, String, String, Long, Modifier) -> Unit = ::FileRow

/** The file row with the caller's composer; SaveRequestLambda restarts it. */
fun ContactInfoRow(path: String, name: String, mimeType: String, size: Long, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1539203561)
    (fileRowRef as (String, String, String, Long, Modifier, Composer, Int) -> Unit)(path, name, mimeType, size, modifier, c, 0)
    c.endRestartGroup()?.updateScope(SaveRequestLambda(path, name, mimeType, size, modifier, changed) as (Composer, Int) -> Unit)
}
