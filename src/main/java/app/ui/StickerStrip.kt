/*
 * The sticker pack sheet's pieces that ContentLambda kind 3 calls: the pack's preview and its name
 * (the stickers route's StickerPackThumbnail and stickerPackTitle), and the add button's action
 * (download the pack and close the sheet, or, when adding is not open to the user, the browse
 * callback).
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.StickerPack
import app.sms.StickerRepository

object StickerComponents {
    val previewHeight = 96.dp

    /** The preview of the pack [packId] (StickerPackThumbnail), a placeholder for a pack not listed. */
    fun StickerStrip(stickers: StickerRepository, packId: String, modifier: Modifier, composer: Composer, changed: Int) =
        (stripRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(stickers, packId, modifier, composer, changed)

    /** The pack's name in the app's language (stickerPackTitle). */
    fun stickerLabel(pack: StickerPack, composer: Composer): String = (titleRef as (Any?, Composer, Int) -> String)(pack, composer, 0)
}

@Composable
private fun StickerStripContent(stickers: StickerRepository, packId: String, modifier: Modifier) {
    val pack = stickers.findPack(packId)
    if (pack != null) StickerPackThumbnail(stickers, pack, StickerComponents.previewHeight) else AppIcon("image", modifier)
}

private val stripRef: @Composable (StickerRepository, String, Modifier) -> Unit = ::StickerStripContent

private val titleRef: @Composable (StickerPack) -> String = ::stickerPackTitle

/** The sheet's add button: with [allowed], the pack downloads and the sheet closes; else [onBrowse] runs. */
class AddStickerAction(val allowed: Boolean, val stickers: StickerRepository, val pack: StickerPack, val onBrowse: Function0<*>, val onCollapse: Function0<*>) : () -> Unit {
    override fun invoke() {
        if (allowed) {
            stickers.download(pack, null)
            onCollapse()
        } else onBrowse()
    }
}
