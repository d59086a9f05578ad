/*
 * StickerComponentsKt.StickerPicker (DialogAction2 kind 2 restarts it): under its title, the
 * stickers of the packs in my stickers, four a row; a tap hands the StickerInfo to onPick. With no
 * pack downloaded it shows the intro and a button to the sticker packs (onBrowse); close is onDismiss.
 */
@file:JvmMultifileClass
@file:JvmName("StickerComponentsKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.filter.StickerInfo
import app.sms.StickerRepository
import java.io.File

private val stickerPickerRef: @Composable (StickerRepository, String, Boolean, (Any?) -> Unit, () -> Unit, () -> Unit) -> Unit = ::StickerPickerContent

fun StickerPicker(stickers: StickerRepository, title: String, enabled: Boolean, onPick: Function1<*, *>, onBrowse: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1301543)
    (stickerPickerRef as (Any?, Any?, Boolean, Any?, Any?, Any?, Composer, Int) -> Unit)(stickers, title, enabled, onPick, onBrowse, onDismiss, c, 0)
    c.endRestartGroup()?.updateScope(DialogAction2(stickers, title, enabled, onPick, onBrowse, onDismiss, changed) as (Composer, Int) -> Unit)
}

@Composable
private fun StickerPickerContent(stickers: StickerRepository, title: String, enabled: Boolean, onPick: (Any?) -> Unit, onBrowse: () -> Unit, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    val installed = stickers.installed.collectAsState().value.values
    Column(Modifier.padding(16.dp)) {
        Row {
            Text(title, Modifier.weight(1f))
            AppIconButton("close", onDismiss)
        }
        if (installed.isEmpty()) {
            Text(strings.stickerIntro)
            AppTextButton(strings.stickerPacksTitle, onBrowse)
        }
        installed.forEach { pack ->
            pack.stickers.filterIsInstance<StickerInfo>().chunked(4).forEach { row ->
                Row {
                    row.forEach { sticker ->
                        val file = File(stickers.getIconFile(pack.id).parentFile, sticker.id)
                        val bitmap = remember(file.path) { runCatching { BitmapFactory.decodeFile(file.path) }.getOrNull() }
                        val cell = Modifier.size(72.dp).padding(4.dp).clickable(enabled) { onPick(sticker) }
                        if (bitmap != null) Image(bitmap.asImageBitmap(), sticker.name, cell) else AppIcon("image", cell)
                    }
                }
            }
        }
    }
}
