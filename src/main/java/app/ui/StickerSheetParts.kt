/*
 * StickerComponentsKt.StickerSheet, which VisibilityToggleIcon restarts (mode 3), written from it
 * since it stood nowhere: one sticker pack by its id, with download (or, once [installed], the
 * installed mark) and close.
 */
@file:JvmMultifileClass
@file:JvmName("StickerComponentsKt")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sms.StickerRepository

/** The pack [id] from [stickers]: its name; download runs [onConfirm] unless [installed]. */
@Composable
fun StickerSheet(stickers: StickerRepository, id: String, installed: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val s = LocalAppStrings.current
    val pack = stickers.findPack(id)
    ModalBottomSheet(onDismiss) {
        Column(Modifier.padding(16.dp)) {
            Text(pack?.name ?: id, style = MaterialTheme.typography.titleMedium)
            Row {
                AppTextButton(s.close, onDismiss)
                if (installed) Text(s.installed, Modifier.padding(12.dp)) else AppTextButton(s.download, onConfirm)
            }
        }
    }
}
