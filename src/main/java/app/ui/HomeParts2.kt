/*
 * The home list's conversation long-press menu that SettingsRowContent6 restarts: the conversation's
 * title over edit, delete, archive, mark read, move and share; each action closes the menu.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** While [enabled], [title]'s menu; a pick runs its action, then [onDismiss]. */
@Composable
fun SettingsRow(enabled: Boolean, title: String, onEdit: () -> Unit, onDelete: () -> Unit, onArchive: () -> Unit, onMarkRead: () -> Unit,
    onMove: () -> Unit, onShare: () -> Unit, onDismiss: () -> Unit) {
    if (!enabled) return
    val strings = LocalAppStrings.current
    AppDialog(onDismiss) {
        Text(LocalDateFormatter.current.localizeDigits(title), Modifier.padding(bottom = 8.dp))
        listOf(strings.edit to onEdit, strings.delete to onDelete, strings.archive to onArchive, strings.readAction to onMarkRead,
            strings.categoryHeader to onMove, strings.share to onShare).forEach { (label, action) -> AppTextButton(label, { action(); onDismiss() }) }
    }
}
