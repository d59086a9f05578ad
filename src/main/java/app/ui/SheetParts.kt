/*
 * The item sheet that TextFieldCall restarts (mode 1), written from that caller since it stood
 * nowhere: while [visible], a bottom sheet with the item's actions; delete hands on the item's index.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Edit, share and copy run their callbacks, delete runs [onDelete] with [index]; each closes the sheet. */
@Composable
fun ModalSheetContent(visible: Boolean, index: Int, onDismiss: () -> Unit, onEdit: () -> Unit, onShare: () -> Unit, onCopy: () -> Unit, onDelete: (Int) -> Unit) {
    if (!visible) return
    val s = LocalAppStrings.current
    ModalBottomSheet(onDismiss) {
        for ((text, action) in listOf(s.edit to onEdit, s.share to onShare, s.copyLabel to onCopy, s.delete to { onDelete(index) })) {
            TextButton({ action(); onDismiss() }) { Text(text) }
        }
    }
}
