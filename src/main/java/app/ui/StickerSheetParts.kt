/*
 * StickerComponentsKt.StickerSheet, which VisibilityToggleIcon restarts (mode 3), written from it
 * since it stood nowhere: one sticker pack by its id in a bottom sheet.
 */
@file:JvmMultifileClass
@file:JvmName("StickerComponentsKt")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.sms.StickerRepository

/** The pack [id] from [stickers] in a sheet: its first-commit content, ContentLambda kind 3 (preview, name, add button). */
@Composable
fun StickerSheet(stickers: StickerRepository, id: String, added: Boolean, onBrowse: () -> Unit, onCollapse: () -> Unit) {
    val installed = stickers.installed.collectAsState()
    ModalBottomSheet(onCollapse) {
        ContentLambda(stickers, id, stickers.findPack(id), LocalAppStrings.current, added, onBrowse, onCollapse, MaterialTheme.colorScheme, installed)(this, currentComposer, 0)
    }
}
