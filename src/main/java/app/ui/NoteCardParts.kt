/*
 * AddressScreenKt.NoteCard, the saved items list's row (DialogAction2 kind 1 restarts it): it draws
 * SavedItemRow with the item's four callbacks (tap, long press, delete, share).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.filter.ClipboardItem

private val noteCardRef: @Composable (ClipboardItem, Boolean, Function1<*, *>, Function1<*, *>, Function1<*, *>, Function1<*, *>) -> Unit = ::SavedItemRow

fun NoteCard(entry: ClipboardItem, enabled: Boolean, onClick: Function1<*, *>, onLongClick: Function1<*, *>, onDelete: Function1<*, *>, onShare: Function1<*, *>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1301542)
    (noteCardRef as (Any?, Boolean, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(entry, enabled, onClick, onLongClick, onDelete, onShare, c, 0)
    c.endRestartGroup()?.updateScope(DialogAction2(entry, enabled, onClick, onLongClick, onDelete, onShare, changed) as (Composer, Int) -> Unit)
}
