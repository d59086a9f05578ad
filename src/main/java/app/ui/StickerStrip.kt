/*
 * The sticker pack sheet's pieces that ContentLambda kind 3 calls: the pack's preview, the pack's
 * name for the UI's language, and the add button's action (download the pack and close the sheet,
 * or, when adding is not open to the user, the browse callback).
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.filter.Language
import app.filter.StickerPack
import app.sms.StickerRepository

object StickerComponents {
    val previewHeight = 96.dp

    /** The preview of the pack [packId]: its icon, or a placeholder until it is downloaded. */
    fun StickerStrip(stickers: StickerRepository, packId: String, modifier: Modifier, composer: Composer, changed: Int) =
        (stripRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(stickers, packId, modifier, composer, changed)

    /** The pack's name: the English one outside Persian when it has one. */
    fun stickerLabel(pack: StickerPack, composer: Composer): String =
        if (composer.consume(LocalAppStrings).language != Language.FA && pack.nameEn.isNotEmpty()) pack.nameEn else pack.name
}

@Composable
private fun StickerStripContent(stickers: StickerRepository, packId: String, modifier: Modifier) {
    val file = stickers.getIconFile(packId)
    val bitmap = remember(file.path) { runCatching { BitmapFactory.decodeFile(file.path) }.getOrNull() }
    if (bitmap != null) Image(bitmap.asImageBitmap(), null, modifier) else AppIcon("image", modifier)
}

private val stripRef: @Composable (StickerRepository, String, Modifier) -> Unit = ::StickerStripContent

/** The sheet's add button: with [allowed], the pack downloads and the sheet closes; else [onBrowse] runs. */
class AddStickerAction(val allowed: Boolean, val stickers: StickerRepository, val pack: StickerPack, val onBrowse: Function0<*>, val onCollapse: Function0<*>) : () -> Unit {
    override fun invoke() {
        if (allowed) {
            stickers.download(pack, null)
            onCollapse()
        } else onBrowse()
    }
}
